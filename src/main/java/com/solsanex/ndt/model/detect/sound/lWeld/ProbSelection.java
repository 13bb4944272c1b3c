/*
 * Holds the probe-selection rules: two angle-probe specs and one straight-probe spec register text
 * values per level and range. The public Inclined and Straight containers group these specs and
 * pass their shared component to each one. Both frequency specs carry the same label 探头频率, so the
 * container that holds each one is what tells them apart.
 */
package com.solsanex.ndt.model.detect.sound.lWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class ProbSelection {
    /**
     * 斜探头-角度或K值
     */
    private static class Angle extends LevelSpec {
        public Angle(Component.LevelComponent component) {
            super("角度或K值", component);
            // Level A ends at 40, level B at 200 and level C at 500. Below 40, all three levels
            // share the same two bands and values, so a value of 30 gives "56-68度/1.5-2.5" at
            // every level.
            conditionA(6f, 25f, "63-72度/2.0-3.0");
            conditionA(25f, 40f, "56-68度/1.5-2.5");
            conditionB(6f, 25f, "63-72度/2.0-3.0");
            conditionB(25f, 40f, "56-68度/1.5-2.5");
            conditionB(40f, 200f, "45-63度/1.0-2.0");
            conditionC(6f, 25f, "63-72度/2.0-3.0");
            conditionC(25f, 40f, "56-68度/1.5-2.5");
            conditionC(40f, 500f, "45-63度/1.0-2.0");
        }
    }

    /**
     * 斜探头-频率
     */
    private static class InclinedFrequency extends LevelSpec {
        public InclinedFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            conditionA(6f, 25f, "4-5Mhz");
            conditionA(25f, 40f, "2-5Mhz");
            conditionB(6f, 25f, "4-5Mhz");
            conditionB(25f, 40f, "2-5Mhz");
            // Unlike Angle, level B's last band here reaches 500, the same upper bound as level C.
            conditionB(40f, 500f, "2-2.5Mhz");
            conditionC(6f, 25f, "4-5Mhz");
            conditionC(25f, 40f, "2-5Mhz");
            conditionC(40f, 500f, "2-2.5Mhz");
        }
    }

    /**
     * 直探头-频率
     */
    private static class StraightFrequency extends LevelSpec {
        public StraightFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            // Only level C is registered here, with two bands that meet at 40.
            conditionC(6f, 40f, "4-5Mhz");
            conditionC(40f, 500f, "2-5Mhz");
        }
    }

    /**
     * 探头选择-斜探头选择
     */
    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("探头选择-斜探头选择");
            add(new Angle(component));
            add(new InclinedFrequency(component));
        }
    }

    /**
     * 探头选择-直探头选择
     */
    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("探头选择-直探头选择");
            add(new StraightFrequency(component));
        }
    }
}
