/*
 * Groups LevelSpec tables for building DAC curves and exposes them only through two public
 * containers: Block holds the standard and reference test block specs, and Sensitivity holds the
 * EL, SL and RL specs. Every spec registers a single text for level A. Most also add range-keyed
 * texts for level B up to 200 and level C up to 500. All specs in a container share the
 * LevelComponent passed in.
 */
package com.solsanex.ndt.model.detect.sound.insert;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class DAC {
    private static class RL extends LevelSpec {
        public RL(Component.LevelComponent component) {
            // LevelSpec takes the label first and the component second, the reverse of
            // SimpleSpec's argument order.
            super("判废线RL", component);
            conditionA("Φ2×40-4dB");
            // Level B rows cover 6–40, 40–100 and 100–200 with one-element arrays. Level C repeats
            // those three and adds 200–300 and 300–500, so a value of 250 finds an entry only
            // under level C.
            conditionB(6.0F, 40.0F, new String[]{"Φ2×40-4dB"});
            conditionB(40.0F, 100.0F, new String[]{"Φ2×60+2dB"});
            conditionB(100.0F, 200.0F, new String[]{"Φ2×60+6dB"});
            conditionC(6.0F, 40.0F, new String[]{"Φ2×40-4dB"});
            conditionC(40.0F, 100.0F, new String[]{"Φ2×60+2dB"});
            conditionC(100.0F, 200.0F, new String[]{"Φ2×60+6dB"});
            conditionC(200.0F, 300.0F, new String[]{"Φ6+3dB"});
            conditionC(300.0F, 500.0F, new String[]{"Φ6+5dB"});
        }
    }

    private static class SL extends LevelSpec {
        public SL(Component.LevelComponent component) {
            super("定量线SL", component);
            // SL, EL and RL use the same range boundaries, so a value of 50 at level B selects the
            // 40–100 row in each: RL gives the +2dB text, SL -8dB and EL -14dB. Changing a
            // boundary in one spec without the others leaves the three lines keyed on different
            // ranges.
            conditionA("Φ2×40-12dB");
            conditionB(6.0F, 40.0F, new String[]{"Φ2×40-12dB"});
            conditionB(40.0F, 100.0F, new String[]{"Φ2×60-8dB"});
            conditionB(100.0F, 200.0F, new String[]{"Φ2×60-4dB"});
            conditionC(6.0F, 40.0F, new String[]{"Φ2×40-12dB"});
            conditionC(40.0F, 100.0F, new String[]{"Φ2×60-8dB"});
            conditionC(100.0F, 200.0F, new String[]{"Φ2×60-4dB"});
            conditionC(200.0F, 300.0F, new String[]{"Φ6-7dB"});
            conditionC(300.0F, 500.0F, new String[]{"Φ6-5dB"});
        }
    }

    private static class EL extends LevelSpec {
        public EL(Component.LevelComponent component) {
            super("评定线EL", component);
            conditionA("Φ2×40-18dB");
            conditionB(6.0F, 40.0F, new String[]{"Φ2×40-18dB"});
            conditionB(40.0F, 100.0F, new String[]{"Φ2×60-14dB"});
            conditionB(100.0F, 200.0F, new String[]{"Φ2×60-10dB"});
            conditionC(6.0F, 40.0F, new String[]{"Φ2×40-18dB"});
            conditionC(40.0F, 100.0F, new String[]{"Φ2×60-14dB"});
            conditionC(100.0F, 200.0F, new String[]{"Φ2×60-10dB"});
            conditionC(200.0F, 300.0F, new String[]{"Φ6-13dB"});
            conditionC(300.0F, 500.0F, new String[]{"Φ6-11dB"});
        }
    }

    private static class Contrast extends LevelSpec {
        public Contrast(Component.LevelComponent component) {
            super("对比试块", component);
            conditionA("CSK-IIA-1");
            conditionB(6.0F, 40.0F, new String[]{"CSK-IIA-1"});
            conditionB(40.0F, 100.0F, new String[]{"CSK-IIA-2"});
            conditionB(100.0F, 200.0F, new String[]{"CSK-IIA-3"});
            conditionC(6.0F, 40.0F, new String[]{"CSK-IIA-1"});
            conditionC(40.0F, 100.0F, new String[]{"CSK-IIA-2"});
            conditionC(100.0F, 200.0F, new String[]{"CSK-IIA-3"});
            conditionC(200.0F, 300.0F, new String[]{"CSK-IVA-1"});
            conditionC(300.0F, 500.0F, new String[]{"CSK-IVA-2"});
        }
    }

    private static class Standard extends LevelSpec {
        public Standard(Component.LevelComponent component) {
            super("标准试块", component);
            // Standard uses only the single-text overloads, so its text is the same whichever
            // range applies.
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

    public static class Sensitivity extends ContainerDetectItem {
        public Sensitivity(Component.LevelComponent component) {
            super("DAC曲线制作-曲线灵敏度");
            add(new EL(component));
            add(new SL(component));
            add(new RL(component));
        }
    }
}
