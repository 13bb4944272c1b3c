/*
 * Builds the fixed rule tables for making a DAC curve. Five private LevelSpec subclasses each
 * register, in their constructors, a text value for levels A, B and C, and some of those values
 * are split by numeric ranges. Two public ContainerDetectItem groups bundle them: Block groups the
 * test-block choices and Sensitivity groups the three curve lines. Each group passes its one
 * LevelComponent to every child, so all specs in a group share the same component.
 */
package com.solsanex.ndt.model.detect.sound.lWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class DAC {
    /**
     * Standard test block: the same block name is registered for all three levels, with no range
     * split.
     */
    private static class Standard extends LevelSpec {
        public Standard(Component.LevelComponent component) {
            super("标准试块", component);
            conditionA("CSK-IA");
            conditionB("CSK-IA");
            conditionC("CSK-IA");
        }
    }

    private static class Contrast extends LevelSpec {
        public Contrast(Component.LevelComponent component) {
            super("对比试块", component);
            conditionA("CSK-IIA-1");
            // Level B uses three consecutive bands from 6 to 200 that meet at 40 and 100. Level C
            // repeats those bands and adds two more up to 500, which switch to a different block
            // series.
            conditionB(6f, 40f, "CSK-IIA-1");
            conditionB(40f, 100f, "CSK-IIA-2");
            conditionB(100f, 200f, "CSK-IIA-3");
            conditionC(6f, 40f, "CSK-IIA-1");
            conditionC(40f, 100f, "CSK-IIA-2");
            conditionC(100f, 200f, "CSK-IIA-3");
            conditionC(200f, 300f, "CSK-IVA-1");
            conditionC(300f, 500f, "CSK-IVA-2");
        }
    }

    /**
     * 评定线EL
     */
    private static class EvaluationLine extends LevelSpec {
        public EvaluationLine(Component.LevelComponent component) {
            super("评定线EL", component);
            // Level A takes one value with no range, while B and C are split by range. These bands
            // match those of ReferenceLine and RejectionLine, so all three lines change value at
            // the same points: 40, 100, 200 and 300.
            conditionA("Φ2×40-18dB");
            conditionB(6f, 40f, "Φ2×40-18dB");
            conditionB(40f, 100f, "Φ2×60-14dB");
            conditionB(100f, 200f, "Φ2×60-10dB");
            conditionC(6f, 40f, "Φ2×40-18dB");
            conditionC(40f, 100f, "Φ2×60-14dB");
            conditionC(100f, 200f, "Φ2×60-10dB");
            conditionC(200f, 300f, "Φ6-13dB");
            conditionC(300f, 500f, "Φ6-11dB");
        }
    }

    /**
     * 定量线SL
     */
    private static class ReferenceLine extends LevelSpec {
        public ReferenceLine(Component.LevelComponent component) {
            super("定量线SL", component);
            // In every band, each value here is 6 dB above EvaluationLine's. For example,
            // Φ2×40-18dB becomes Φ2×40-12dB, and in the Φ6 bands -13dB becomes -7dB and -11dB
            // becomes -5dB.
            conditionA("Φ2×40-12dB");
            conditionB(6f, 40f, "Φ2×40-12dB");
            conditionB(40f, 100f, "Φ2×60-8dB");
            conditionB(100f, 200f, "Φ2×60-4dB");
            conditionC(6f, 40f, "Φ2×40-12dB");
            conditionC(40f, 100f, "Φ2×60-8dB");
            conditionC(100f, 200f, "Φ2×60-4dB");
            conditionC(200f, 300f, "Φ6-7dB");
            conditionC(300f, 500f, "Φ6-5dB");
        }
    }

    /**
     * 判废线RL
     */
    private static class RejectionLine extends LevelSpec {
        public RejectionLine(Component.LevelComponent component) {
            super("判废线RL", component);
            // In the first band this line sits 8 dB above ReferenceLine (-12dB to -4dB), and in
            // every other band it sits 10 dB above, for example Φ6-7dB to Φ6+3dB.
            conditionA("Φ2×40-4dB");
            conditionB(6f, 40f, "Φ2×40-4dB");
            conditionB(40f, 100f, "Φ2×60+2dB");
            conditionB(100f, 200f, "Φ2×60+6dB");
            // Up to 200 level C repeats level B, which switches to Φ2×60 from 40.
            conditionC(6f, 40f, "Φ2×40-4dB");
            conditionC(40f, 100f, "Φ2×60+2dB");
            conditionC(100f, 200f, "Φ2×60+6dB");
            conditionC(200f, 300f, "Φ6+3dB");
            conditionC(300f, 500f, "Φ6+5dB");
        }
    }

    /**
     * DAC曲线制作-试块选择
     */
    public static class Block extends ContainerDetectItem {
        public Block(Component.LevelComponent component) {
            super("DAC曲线制作-试块选择");
            add(new Standard(component));
            add(new Contrast(component));
        }
    }

    /**
     * DAC曲线制作-曲线灵敏度
     */
    public static class Sensitivity extends ContainerDetectItem {
        public Sensitivity(Component.LevelComponent component) {
            super("DAC曲线制作-曲线灵敏度");
            // The lines are added in the order EL, SL, RL, which is also ascending dB order within
            // every band of the values above.
            add(new EvaluationLine(component));
            add(new ReferenceLine(component));
            add(new RejectionLine(component));
        }
    }
}
