/*
 * Holds the probe-selection rule tables. The Straight container wraps a single frequency spec, and
 * the Inclined container wraps an angle spec followed by a frequency spec, all built from the
 * caller's Component.LevelComponent. Each spec registers text values per condition against lower
 * and upper float bounds.
 */
package com.solsanex.ndt.model.detect.sound.verticalWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class ProbSelection {

    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("探头选择-直探头选择");
            this.add(new StraightFrequency(component));
        }
    }

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("探头选择-斜探头选择");
            this.add(new Angle(component));
            this.add(new InclinedFrequency(component));
        }
    }

    /**
     * Only condition C entries are set, split at 40 between a 4–5 MHz and a 2–5 MHz range.
     */
    private static class StraightFrequency extends LevelSpec {
        public StraightFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            this.conditionC(6f, 40f, "4-5Mhz");
            this.conditionC(40f, 500f, "2-5Mhz");
        }
    }

    private static class Angle extends LevelSpec {
        public Angle(Component.LevelComponent component) {
            super("角度或K值", component);
            // The angle and frequency specs share the 25 and 40 breakpoints. A value of 30
            // therefore matches 56-68度/1.5-2.5 and 2-5Mhz under each of A, B and C.
            this.conditionA(6f, 25f, "63-72度/2.0-3.0");
            this.conditionA(25f, 40f, "56-68度/1.5-2.5");
            this.conditionB(6f, 25f, "63-72度/2.0-3.0");
            this.conditionB(25f, 40f, "56-68度/1.5-2.5");
            // Condition B's last range ends at 200, while C's extends to 500 with the same text.
            this.conditionB(40f, 200f, "45-63度/1.0-2.0");
            this.conditionC(6f, 25f, "63-72度/2.0-3.0");
            this.conditionC(25f, 40f, "56-68度/1.5-2.5");
            this.conditionC(40f, 500f, "45-63度/1.0-2.0");
        }
    }

    private static class InclinedFrequency extends LevelSpec {
        public InclinedFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            this.conditionA(6f, 25f, "4-5Mhz");
            this.conditionA(25f, 40f, "2-5Mhz");
            this.conditionB(6f, 25f, "4-5Mhz");
            this.conditionB(25f, 40f, "2-5Mhz");
            // Unlike the angle spec, condition B here runs up to 500.
            this.conditionB(40f, 500f, "2-2.5Mhz");
            this.conditionC(6f, 25f, "4-5Mhz");
            this.conditionC(25f, 40f, "2-5Mhz");
            this.conditionC(40f, 500f, "2-2.5Mhz");
        }
    }
}
