/*
 * Builds two probe-selection groups for a level-based component: a straight-probe group with one
 * frequency spec, and an inclined group with angle and frequency specs. Every leaf is a LevelSpec
 * filled per level through conditionA, conditionB and conditionC with input ranges. Level A's
 * ranges always stop at 40 and C's reach 500, while B's top range ends at 200 for the angle but at
 * 500 for frequency. Ranges shared between levels carry the same strings.
 */
package com.solsanex.ndt.model.detect.sound.cross;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class ProbSelection {
    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("探头选择-直探头选择");
            add(new StraightFrequency(component));
        }

        /**
         * Only level C gets entries here, split at 40 into 6-40 and 40-500; levels A and B
         * register none.
         */
        private static class StraightFrequency extends LevelSpec {
            public StraightFrequency(Component.LevelComponent component) {
                super("探头频率", component);
                conditionC(6, 40, "4-5Mhz");
                conditionC(40, 500, "2-5Mhz");
            }
        }
    }

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("探头选择-斜探头选择");
            add(new Angle(component));
            add(new InclinedFrequency(component));
        }

        /**
         * Splits at 25 and 40 like Angle, so an input in any shared range lands in matching
         * frequency and angle bands.
         */
        private static class InclinedFrequency extends LevelSpec {
            public InclinedFrequency(Component.LevelComponent component) {
                super("探头频率", component);
                conditionA(6, 25, "4-5Mhz");
                conditionA(25, 40, "2-5Mhz");
                conditionB(6, 25, "4-5Mhz");
                conditionB(25, 40, "2-5Mhz");
                conditionB(40, 500, "2-2.5Mhz");
                conditionC(6, 25, "4-5Mhz");
                conditionC(25, 40, "2-5Mhz");
                conditionC(40, 500, "2-2.5Mhz");
            }
        }

        private static class Angle extends LevelSpec {
            public Angle(Component.LevelComponent component) {
                super("角度或K值", component);
                conditionA(6, 25, "63-72度/2.0-3.0");
                conditionA(25, 40, "56-68度/1.5-2.5");
                conditionB(6, 25, "63-72度/2.0-3.0");
                conditionB(25, 40, "56-68度/1.5-2.5");
                // Level B's last angle band ends at 200, although its 40-500 frequency band above
                // reaches 500.
                conditionB(40, 200, "45-63度/1.0-2.0");
                conditionC(6, 25, "63-72度/2.0-3.0");
                conditionC(25, 40, "56-68度/1.5-2.5");
                conditionC(40, 500, "45-63度/1.0-2.0");
            }
        }
    }
}
