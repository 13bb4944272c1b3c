/*
 * Holds the probe-selection tables: a straight-probe container with one frequency spec, and an
 * inclined-probe container with an angle spec and a frequency spec. Each spec maps ranges to text
 * per level; level A stops at 40, level B at 200 and level C runs to 500. Both frequency specs
 * share the display name 探头频率, so only the container they sit in tells them apart.
 */
package com.solsanex.ndt.model.detect.sound.tWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class ProbSelection {

    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("探头选择-直探头选择");

            add(new StraightFrequency(component));
        }
    }

    public static class Inclined extends ContainerDetectItem {

        public Inclined(Component.LevelComponent component) {
            super("探头选择-斜探头选择");

            add(new Angle(component));
            add(new InclinedFrequency(component));
        }

    }

    private static class Angle extends LevelSpec {

        public Angle(Component.LevelComponent component) {
            super("角度或K值", component);

            // Each value gives an angle range and its matching K range, e.g. 63–72 degrees with K
            // 2.0–3.0 for 6–25. Higher ranges get smaller angles.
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

    private static class StraightFrequency extends LevelSpec {

        public StraightFrequency(Component.LevelComponent component) {
            super("探头频率", component);

            // Only level C has rows here, so the straight-probe container gives no frequency for
            // levels A and B.
            conditionC(6, 40, "4-5Mhz");
            conditionC(40, 500, "2-5Mhz");
        }
    }

    private static class InclinedFrequency extends LevelSpec {

        public InclinedFrequency(Component.LevelComponent component) {
            super("探头频率", component);

            conditionA(6, 25, "4-5Mhz");
            conditionA(25, 40, "2-5Mhz");

            conditionB(6, 25, "4-5Mhz");
            conditionB(25, 40, "2-5Mhz");
            // Above 40 the inclined probe is held to 2–2.5 MHz, narrower than the 2–5 MHz the
            // straight probe allows for the same range.
            conditionB(40, 500, "2-2.5Mhz");


            conditionC(6, 25, "4-5Mhz");
            conditionC(25, 40, "2-5Mhz");
            conditionC(40, 500, "2-2.5Mhz");
        }
    }

}
