/*
 * Builds a fixed group of angle-probe requirement entries for forgings: a ContainerDetectItem
 * titled with the angle-probe label holds four SimpleSpec children, and each child gets a label
 * plus one text through condition(String).
 */
package com.solsanex.ndt.model.detect.sound.forging;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.SimpleSpec;

public class Inclined extends ContainerDetectItem {
    public Inclined(Component component) {
        super("斜探头检测");
        // All four children receive the same Component instance. The child order is set by these
        // add calls, not by where the nested classes are declared.
        add(new Prob(component));
        add(new Crystal(component));
        add(new Angle(component));
        add(new Contrast(component));
    }

    private static class Contrast extends SimpleSpec {
        public Contrast(Component component) {
            super(component, "对比试块");
            condition("被检工件内外表面加工长25mm，1%深度，60度V形槽");
        }
    }

    private static class Angle extends SimpleSpec {
        public Angle(Component component) {
            super(component, "推荐角度或K值");
            condition("45度/1");
        }
    }

    private static class Crystal extends SimpleSpec {
        public Crystal(Component component) {
            super(component, "推荐晶片尺寸mm");
            condition("80-625");
        }
    }

    private static class Prob extends SimpleSpec {
        public Prob(Component component) {
            super(component, "探头频率");
            condition("2Mhz-5Mhz");
        }
    }
}
