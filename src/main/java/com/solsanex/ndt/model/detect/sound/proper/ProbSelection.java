/*
 * Holds the probe-selection items as two public containers, one for angle probes and one for
 * straight probes. Each wraps private LevelSpec children built from the same LevelComponent. The
 * angle-probe specs split every level into value ranges, with level A ending at 40 and level C at
 * 500. The straight-probe frequency defines level C only.
 */
package com.solsanex.ndt.model.detect.sound.proper;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class ProbSelection {
    private static class Angle extends LevelSpec {
        public Angle(Component.LevelComponent component) {
            super("角度或K值", component);
            this.conditionA(6f, 25f, "63-72度/2.0-3.0");
            this.conditionA(25f, 40f, "56-68度/1.5-2.5");
            this.conditionB(6f, 25f, "63-72度/2.0-3.0");
            this.conditionB(25f, 40f, "56-68度/1.5-2.5");
            // Angle's level B stops at 200, whereas InclinedFrequency's level B runs to 500.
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
            // At level B, a value of 30 matches the 25 to 40 row and gives 2-5Mhz, while a value
            // of 100 matches the 40 to 500 row and gives 2-2.5Mhz.
            this.conditionB(40f, 500f, "2-2.5Mhz");
            this.conditionC(6f, 25f, "4-5Mhz");
            this.conditionC(25f, 40f, "2-5Mhz");
            this.conditionC(40f, 500f, "2-2.5Mhz");
        }
    }

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("探头选择-斜探头选择");
            this.add(new Angle(component));
            this.add(new InclinedFrequency(component));
        }
    }

    private static class StraightFrequency extends LevelSpec {
        public StraightFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            // There are no conditionA or conditionB calls, so levels A and B have no frequency row
            // for straight probes.
            this.conditionC(6f, 40f, "4-5Mhz");
            this.conditionC(40f, 500f, "2-5Mhz");
        }
    }

    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("探头选择-直探头选择");
            this.add(new StraightFrequency(component));
        }
    }
}
