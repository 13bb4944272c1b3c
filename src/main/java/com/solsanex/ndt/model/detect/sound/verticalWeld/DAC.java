/*
 * Builds the fixed rule tables for making a DAC curve. The public Block and Sensitivity containers
 * each create private LevelSpec children from one Component.LevelComponent and add them in a fixed
 * order. Each spec hands a label to its superclass. It then registers text values for conditions
 * A, B and C, either as a single value or against a lower and upper float bound, and adjacent
 * ranges share their bounds.
 */
package com.solsanex.ndt.model.detect.sound.verticalWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class DAC {

    /**
     * Groups the standard-block and contrast-block specs under one titled container, passing the
     * same component to both.
     */
    public static class Block extends ContainerDetectItem {
        public Block(Component.LevelComponent component) {
            super("DAC曲线制作-试块选择");
            this.add(new Standard(component));
            this.add(new Contrast(component));
        }
    }

    /**
     * Collects the three curve lines. For conditions B and C between 6 and 40, the offsets run
     * −18, −12 and −4 dB on the same Φ2×40 reference, so each line added sits above the one before
     * it.
     */
    public static class Sensitivity extends ContainerDetectItem {
        public Sensitivity(Component.LevelComponent component) {
            super("DAC曲线制作-曲线灵敏度");
            this.add(new EvaluationLine(component)); // 评定线
            this.add(new RecordLine(component)); // 定量线
            this.add(new RejectLine(component)); // 判废线
        }
    }

    private static class Standard extends LevelSpec {
        public Standard(Component.LevelComponent component) {
            super("标准试块", component);
            this.conditionA("CSK-IA");
            this.conditionB("CSK-IA");
            this.conditionC("CSK-IA");
        }
    }

    /**
     * Condition A gets one block name with no range. B stops at 200, while C continues through
     * 200–300 and 300–500 with CSK-IVA blocks. A value of 150 falls only in the 100–200 entry for
     * both.
     */
    private static class Contrast extends LevelSpec {
        public Contrast(Component.LevelComponent component) {
            super("对比试块", component);
            this.conditionA("CSK-IIA-1");
            this.conditionB(6f, 40f, "CSK-IIA-1");
            this.conditionB(40f, 100f, "CSK-IIA-2");
            this.conditionB(100f, 200f, "CSK-IIA-3");
            this.conditionC(6f, 40f, "CSK-IIA-1");
            this.conditionC(40f, 100f, "CSK-IIA-2");
            this.conditionC(100f, 200f, "CSK-IIA-3");
            this.conditionC(200f, 300f, "CSK-IVA-1");
            this.conditionC(300f, 500f, "CSK-IVA-2");
        }
    }

    private static class EvaluationLine extends LevelSpec {
        public EvaluationLine(Component.LevelComponent component) {
            super("评定线EL", component);
            this.conditionA("Φ2×40-18dB");
            this.conditionB(6f, 40f, "Φ2×40-18dB");
            this.conditionB(40f, 100f, "Φ2×60-14dB");
            this.conditionB(100f, 200f, "Φ2×60-10dB");
            this.conditionC(6f, 40f, "Φ2×40-18dB");
            this.conditionC(40f, 100f, "Φ2×60-14dB");
            this.conditionC(100f, 200f, "Φ2×60-10dB");
            // From 200 upward only condition C has entries, and the reference changes from Φ2×60
            // to Φ6.
            this.conditionC(200f, 300f, "Φ6-13dB");
            this.conditionC(300f, 500f, "Φ6-11dB");
        }
    }

    private static class RecordLine extends LevelSpec {
        public RecordLine(Component.LevelComponent component) {
            super("定量线SL", component);
            this.conditionA("Φ2×40-12dB");
            this.conditionB(6f, 40f, "Φ2×40-12dB");
            this.conditionB(40f, 100f, "Φ2×60-8dB");
            this.conditionB(100f, 200f, "Φ2×60-4dB");
            this.conditionC(6f, 40f, "Φ2×40-12dB");
            this.conditionC(40f, 100f, "Φ2×60-8dB");
            this.conditionC(100f, 200f, "Φ2×60-4dB");
            this.conditionC(200f, 300f, "Φ6-7dB");
            this.conditionC(300f, 500f, "Φ6-5dB");
        }
    }

    /**
     * Reject offsets sit 8 dB above the record line for 6–40 (−4 against −12) and 10 dB above it
     * in every higher range. For example, 300–500 gives +5 against −5.
     */
    private static class RejectLine extends LevelSpec {
        public RejectLine(Component.LevelComponent component) {
            super("判废线RL", component);
            this.conditionA("Φ2×40-4dB");
            this.conditionB(6f, 40f, "Φ2×40-4dB");
            this.conditionB(40f, 100f, "Φ2×60+2dB");
            this.conditionB(100f, 200f, "Φ2×60+6dB");
            this.conditionC(6f, 40f, "Φ2×40-4dB");
            this.conditionC(40f, 100f, "Φ2×60+2dB");
            this.conditionC(100f, 200f, "Φ2×60+6dB");
            this.conditionC(200f, 300f, "Φ6+3dB");
            this.conditionC(300f, 500f, "Φ6+5dB");
        }
    }
}
