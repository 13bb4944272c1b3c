/*
 * Groups the DAC-curve settings into two public containers. Block holds the standard and contrast
 * test blocks, and Sensitivity holds the EL, SL and RL curve lines. Every spec here is a private
 * LevelSpec reachable only through those containers, and each receives the container's
 * LevelComponent. Level A gets one unranged row, level B three ranges up to 200 and level C five
 * ranges up to 500. Standard is the exception: all three of its levels are unranged.
 */
package com.solsanex.ndt.model.detect.sound.proper;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

/**
 * This outer class is not itself a detect item and only namespaces the nested specs and
 * containers.
 */
public class DAC {
    private static class RL extends LevelSpec{
        public RL(Component.LevelComponent component) {
            // LevelSpec takes the label before the component, which is the reverse of SimpleSpec's
            // argument order.
            super("判废线RL", component);
            this.conditionA("\u03a62×40-4dB");
            this.conditionB(6f, 40f, "\u03a62×40-4dB");
            this.conditionB(40f, 100f, "\u03a62×60+2dB");
            this.conditionB(100f, 200f, "\u03a62×60+6dB");
            this.conditionC(6f, 40f, "\u03a62×40-4dB");
            this.conditionC(40f, 100f, "\u03a62×60+2dB");
            this.conditionC(100f, 200f, "\u03a62×60+6dB");
            // Rows from 200 upward exist only for level C, so at level B no row covers values
            // above 200.
            this.conditionC(200f, 300f, "\u03a66+3dB");
            this.conditionC(300f, 500f, "\u03a66+5dB");
        }
    }

    private static class SL extends LevelSpec{
        public SL(Component.LevelComponent component) {
            super("定量线SL", component);
            // SL uses the same per-level boundaries as RL and EL, with a fixed dB offset between
            // the three lines in each range. For example, level B from 40 to 100 gives EL -14, SL
            // -8 and RL +2 dB.
            this.conditionA("\u03a62×40-12dB");
            this.conditionB(6f, 40f, "\u03a62×40-12dB");
            this.conditionB(40f, 100f, "\u03a62×60-8dB");
            this.conditionB(100f, 200f, "\u03a62×60-4dB");
            this.conditionC(6f, 40f, "\u03a62×40-12dB");
            this.conditionC(40f, 100f, "\u03a62×60-8dB");
            this.conditionC(100f, 200f, "\u03a62×60-4dB");
            this.conditionC(200f, 300f, "\u03a66-7dB");
            this.conditionC(300f, 500f, "\u03a66-5dB");
        }
    }

    private static class EL extends LevelSpec{
        public EL(Component.LevelComponent component) {
            super("评定线EL", component);
            this.conditionA("\u03a62×40-18dB");
            this.conditionB(6f, 40f, "\u03a62×40-18dB");
            this.conditionB(40f, 100f, "\u03a62×60-14dB");
            this.conditionB(100f, 200f, "\u03a62×60-10dB");
            this.conditionC(6f, 40f, "\u03a62×40-18dB");
            this.conditionC(40f, 100f, "\u03a62×60-14dB");
            this.conditionC(100f, 200f, "\u03a62×60-10dB");
            this.conditionC(200f, 300f, "\u03a66-13dB");
            this.conditionC(300f, 500f, "\u03a66-11dB");
        }
    }

    private static class Contrast extends LevelSpec{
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

    private static class Standard extends LevelSpec{
        public Standard(Component.LevelComponent component) {
            super("标准试块", component);
            this.conditionA("CSK-IA");
            // The same block text is registered for all three levels, with no range.
            this.conditionB("CSK-IA");
            this.conditionC("CSK-IA");
        }
    }

    public static class Block extends ContainerDetectItem{
        public Block(Component.LevelComponent component) {
            super("DAC曲线制作-试块选择");
            this.add(new Standard(component));
            this.add(new Contrast(component));
        }
    }

    public static class Sensitivity extends ContainerDetectItem{
        public Sensitivity(Component.LevelComponent component) {
            super("DAC曲线制作-曲线灵敏度");
            // Lines are added in the order EL, SL, RL, lowest offset first, which is the reverse
            // of their declaration order above.
            this.add(new EL(component));
            this.add(new SL(component));
            this.add(new RL(component));
        }
    }

}
