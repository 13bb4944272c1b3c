/*
 * Defines the tables used to build a DAC curve for this weld type: three sensitivity lines and two
 * test-block choices, each a LevelSpec of rows for levels A, B and C, grouped under two public
 * ContainerDetectItem containers. Sensitivity and Block are the only public entry points, and each
 * builds its private specs from the same Component.LevelComponent it receives. The range rows in
 * every spec break at 6, 40, 100 and 200, with 300 and 500 added for level C, so the line offsets
 * and the block choices line up row for row.
 */
package com.solsanex.ndt.model.detect.sound.tWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class DAC {

    /**
     * Highest of the three lines: it sits 8 dB above the reference line in the 6–40 rows and 10 dB
     * above it in every other row, e.g. +2 dB against −8 dB for 40–100.
     */
    private static class RejectionLine extends LevelSpec {
        public RejectionLine(Component.LevelComponent component) {
            super("判废线RL", component);

            conditionA("Φ2×40-4dB");
            conditionB(6, 40, "Φ2×40-4dB");
            conditionB(40, 100, "Φ2×60+2dB");
            conditionB(100, 200, "Φ2×60+6dB");

            conditionC(6, 40, "Φ2×40-4dB");
            conditionC(40, 100, "Φ2×60+2dB");
            conditionC(100, 200, "Φ2×60+6dB");
            // Only level C goes past 200, and from here on its rows are set against Φ6 rather than
            // Φ2×60.
            conditionC(200, 300, "Φ6+3dB");
            conditionC(300, 500, "Φ6+5dB");
        }
    }

    private static class ReferenceLine extends LevelSpec {
        public ReferenceLine(Component.LevelComponent component) {
            super("定量线SL", component);

            conditionA("Φ2×40-12dB");
            conditionB(6, 40, "Φ2×40-12dB");
            conditionB(40, 100, "Φ2×60-8dB");
            conditionB(100, 200, "Φ2×60-4dB");

            conditionC(6, 40, "Φ2×40-12dB");
            conditionC(40, 100, "Φ2×60-8dB");
            conditionC(100, 200, "Φ2×60-4dB");
            conditionC(200, 300, "Φ6-7dB");
            conditionC(300, 500, "Φ6-5dB");
        }
    }

    /**
     * Lowest line, kept 6 dB below the reference line in every row, e.g. −18 against −12 dB for
     * 6–40 and −13 against −7 dB for 200–300.
     */
    private static class EvaluationLine extends LevelSpec {
        public EvaluationLine(Component.LevelComponent component) {
            super("评定线EL", component);

            conditionA("Φ2×40-18dB");
            conditionB(6, 40, "Φ2×40-18dB");
            conditionB(40, 100, "Φ2×60-14dB");
            conditionB(100, 200, "Φ2×60-10dB");

            conditionC(6, 40, "Φ2×40-18dB");
            conditionC(40, 100, "Φ2×60-14dB");
            conditionC(100, 200, "Φ2×60-10dB");
            conditionC(200, 300, "Φ6-13dB");
            conditionC(300, 500, "Φ6-11dB");
        }
    }

    public static class Sensitivity extends ContainerDetectItem {

        public Sensitivity(Component.LevelComponent component) {
            super("DAC曲线制作-曲线灵敏度");

            // Lines are added lowest first, so the container holds them in rising dB order:
            // evaluation, reference, then rejection.
            add(new EvaluationLine(component));
            add(new ReferenceLine(component));
            add(new RejectionLine(component));
        }

    }

    private static class Contrast extends LevelSpec {
        public Contrast(Component.LevelComponent component) {
            super("对比试块", component);

            // Block names follow the same range breaks as the sensitivity lines: Φ2×40 rows pair
            // with CSK-IIA-1, Φ2×60 rows with CSK-IIA-2 or -3, and Φ6 rows with CSK-IVA.
            conditionA("CSK-IIA-1");
            conditionB(6, 40, "CSK-IIA-1");
            conditionB(40, 100, "CSK-IIA-2");
            conditionB(100, 200, "CSK-IIA-3");

            conditionC(6, 40, "CSK-IIA-1");
            conditionC(40, 100, "CSK-IIA-2");
            conditionC(100, 200, "CSK-IIA-3");
            conditionC(200, 300, "CSK-IVA-1");
            conditionC(300, 500, "CSK-IVA-2");
        }
    }

    private static class Standard extends LevelSpec {
        public Standard(Component.LevelComponent component) {
            super("标准试块", component);

            // Each level gets one value with no range, so the standard block is the same whatever
            // the range.
            conditionA("CSK-IA");
            conditionB("CSK-IA");
            conditionC("CSK-IA");
        }
    }

    public static class Block extends ContainerDetectItem {
        public Block(Component.LevelComponent component) {
            super("DAC曲线制作-试块选择");

            add(new Standard(component));
            add(new Contrast(component));
        }
    }

}
