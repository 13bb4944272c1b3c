/*
 * Builds the straight-probe requirement group for forgings. Each of its four SimpleSpec children
 * registers two texts through condition(float, float, String), one for the range 0–45 and one for
 * 45–250, so every child carries two alternatives keyed by range. All children share the one
 * Component passed in.
 */
package com.solsanex.ndt.model.detect.sound.forging;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.SimpleSpec;

/**
 * 直探头检测
 */
public class Straight extends ContainerDetectItem {
    public Straight(Component component) {
        super("直探头检测");
        add(new Prob(component));
        add(new Crystal(component));
        add(new Contrast(component));
        add(new Scan(component));
    }

    private static class Scan extends SimpleSpec {
        public Scan(Component component) {
            super(component, "扫查方式");
            // The two ranges meet at 45, so SimpleSpec's boundary handling decides which text a
            // value of exactly 45 gets. A value of 30 lies only in the first range, and 100 only
            // in the second.
            condition(0.0F, 45.0F, "探头移动方向与探头隔声层垂直");
            condition(45.0F, 250.0F, "从两个垂直方向100%扫查");
        }
    }

    private static class Contrast extends SimpleSpec {
        public Contrast(Component component) {
            super(component, "对比试块");
            condition(0.0F, 45.0F, "CS-3");
            condition(45.0F, 250.0F, "CS-2");
        }
    }

    private static class Crystal extends SimpleSpec {
        public Crystal(Component component) {
            super(component, "晶片尺寸");
            condition(0.0F, 45.0F, "晶片面积≥150");
            condition(45.0F, 250.0F, "Д10-40");
        }
    }

    private static class Prob extends SimpleSpec {
        public Prob(Component component) {
            super(component, "探头类型与频率");
            condition(0.0F, 45.0F, "双晶直探头");
            condition(45.0F, 250.0F, "单晶直探头");
        }
    }
}
