/*
 * Assembles the angle-probe panel item as a container of five SimpleSpec children, each built from
 * the same component. Contrast is the only child whose text varies by range. The other four each
 * register a single row with fixed text and no bounds.
 */
package com.solsanex.ndt.model.detect.sound.panel;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.SimpleSpec;

public class Inclined extends ContainerDetectItem{
    public Inclined(Component component) {
        super("斜探头检测");
        this.add(new Angle(component));
        this.add(new Crystal(component));
        this.add(new Prob(component));
        this.add(new Standard(component));
        this.add(new Contrast(component));
    }

    private static class Contrast extends SimpleSpec {
        public Contrast(Component component) {
            super(component, "对比试块");
            // The two rows span 6 to 250 with no gap, so a value outside that span matches neither
            // row.
            this.condition(6f, 50f, "单面V形槽试块");
            this.condition(50f, 250f, "双面V形槽试块");
        }
    }

    private static class Standard extends SimpleSpec {
        public Standard(Component component) {
            super(component, "标准试块");
            // This single-argument form carries no range, unlike the Contrast rows, so the text is
            // not tied to any value band.
            this.condition("CSK-IA");
        }
    }

    private static class Prob extends SimpleSpec {
        public Prob(Component component) {
            super(component, "探头频率");
            this.condition("2Mhz-5Mhz");
        }
    }

    private static class Crystal extends SimpleSpec {
        public Crystal(Component component) {
            super(component, "推荐晶片尺寸mm");
            this.condition("\u042413-25");
        }
    }

    private static class Angle extends SimpleSpec {
        public Angle(Component component) {
            super(component, "推荐角度或K值");
            this.condition("45度/1");
        }
    }
}
