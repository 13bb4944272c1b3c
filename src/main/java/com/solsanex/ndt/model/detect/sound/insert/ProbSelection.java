/*
 * Builds the probe-selection groups: Inclined combines an angle/K-value spec with a frequency
 * spec, and Straight holds a single frequency spec. Every spec maps ranges to one-element text
 * arrays per level. Level A stops at 40, level B at 200 for Angle or 500 for InclinedFrequency,
 * and level C at 500.
 */
package com.solsanex.ndt.model.detect.sound.insert;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class ProbSelection {
    private static class Angle extends LevelSpec {
        public Angle(Component.LevelComponent component) {
            super("角度或K值", component);
            // The ranges 6–25 and 25–40 carry the same texts at every level, so a value of 10
            // selects "63-72度/2.0-3.0" whether the level is A, B or C.
            conditionA(6.0F, 25.0F, new String[]{"63-72度/2.0-3.0"});
            conditionA(25.0F, 40.0F, new String[]{"56-68度/1.5-2.5"});
            conditionB(6.0F, 25.0F, new String[]{"63-72度/2.0-3.0"});
            conditionB(25.0F, 40.0F, new String[]{"56-68度/1.5-2.5"});
            conditionB(40.0F, 200.0F, new String[]{"45-63度/1.0-2.0"});
            conditionC(6.0F, 25.0F, new String[]{"63-72度/2.0-3.0"});
            conditionC(25.0F, 40.0F, new String[]{"56-68度/1.5-2.5"});
            conditionC(40.0F, 500.0F, new String[]{"45-63度/1.0-2.0"});
        }
    }

    private static class InclinedFrequency extends LevelSpec {
        public InclinedFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            conditionA(6.0F, 25.0F, new String[]{"4-5Mhz"});
            conditionA(25.0F, 40.0F, new String[]{"2-5Mhz"});
            conditionB(6.0F, 25.0F, new String[]{"4-5Mhz"});
            conditionB(25.0F, 40.0F, new String[]{"2-5Mhz"});
            // This level B row reaches 500, while Angle's level B stops at 200, so a value of 300
            // has a level B frequency but no level B angle.
            conditionB(40.0F, 500.0F, new String[]{"2-2.5Mhz"});
            conditionC(6.0F, 25.0F, new String[]{"4-5Mhz"});
            conditionC(25.0F, 40.0F, new String[]{"2-5Mhz"});
            conditionC(40.0F, 500.0F, new String[]{"2-2.5Mhz"});
        }
    }

    private static class StraightFrequency extends LevelSpec {
        public StraightFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            // Only level C rows are registered, split at 40.
            conditionC(6.0F, 40.0F, new String[]{"4-5Mhz"});
            conditionC(40.0F, 500.0F, new String[]{"2-5Mhz"});
        }
    }

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("探头选择-斜探头选择");
            add(new Angle(component));
            add(new InclinedFrequency(component));
        }
    }

    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("探头选择-直探头选择");
            add(new StraightFrequency(component));
        }
    }
}
