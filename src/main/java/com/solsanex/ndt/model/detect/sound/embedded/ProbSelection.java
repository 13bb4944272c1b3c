/*
 * Describes probe selection for a component as two containers: Inclined for angled probes and
 * Straight for straight probes. Inclined holds an angle spec and a frequency spec, and Straight
 * holds its own frequency spec. Each spec is a LevelSpec that registers per-level text values over
 * numeric spans. Both frequency specs pass the same title text, so only their class tells them
 * apart.
 */
package com.solsanex.ndt.model.detect.sound.embedded;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class ProbSelection {
    private static class InclinedFrequency extends LevelSpec {
        public InclinedFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            // Level A stops at 40 with two spans. Levels B and C add a third span starting at 40
            // that uses the lower 2-2.5Mhz band.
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

    private static class StraightFrequency extends LevelSpec {
        public StraightFrequency(Component.LevelComponent component) {
            super("探头频率", component);
            // Only conditionC is called, so this spec has values for level C alone.
            conditionC(6, 40, "4-5Mhz");
            conditionC(40, 500, "2-5Mhz");
        }
    }

    private static class Angle extends LevelSpec {
        public Angle(Component.LevelComponent component) {
            super("角度或K值", component);
            // Each value pairs an angle range with a K range, separated by a slash. The third span
            // ends at 200 for level B but runs to 500 for level C.
            conditionA(6, 25, "63-72度/2.0-3.0");
            conditionA(25, 40, "56-68度/1.5-2.5");
            conditionB(6, 25, "63-72度/2.0-3.0");
            conditionB(25, 40, "56-68度/1.5-2.5");
            conditionB(40, 200, "45-63度/1.0-2.0");
            conditionC(6, 25, "63-72度/2.0-3.0");
            conditionC(25, 40, "56-68度/1.5-2.5");
            conditionC(40, 500, "45-63度/1.0-2.0");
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
