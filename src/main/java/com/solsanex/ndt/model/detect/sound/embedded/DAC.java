/*
 * Builds the DAC-curve checklist for a component as two public containers. Block groups the
 * standard and reference test-block specs, and Sensitivity groups three reference-line specs. Each
 * spec is a LevelSpec whose constructor registers text values through conditionA, conditionB and
 * conditionC, adding numeric bounds where the value changes across spans. The component given to a
 * container is passed unchanged to every spec it builds, and the specs are private, so callers
 * reach them only through Block and Sensitivity.
 */
package com.solsanex.ndt.model.detect.sound.embedded;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class DAC {
    /**
     * Level A gets one block name with no bounds. Level B covers 6 to 200 in three spans, and
     * level C repeats those spans and adds two more up to 500.
     */
    private static class Contrast extends LevelSpec {
        public Contrast(Component.LevelComponent component) {
            super("对比试块", component);
            conditionA("CSK-IIA-1");
            conditionB(6, 40, "CSK-IIA-1");
            conditionB(40, 100, "CSK-IIA-2");
            conditionB(100, 200, "CSK-IIA-3");

            conditionC(6, 40, "CSK-IIA-1");
            conditionC(40, 100, "CSK-IIA-2");
            conditionC(100, 200, "CSK-IIA-3");
            // Above 200 only level C has entries, and they switch from the CSK-IIA blocks to the
            // CSK-IVA blocks.
            conditionC(200, 300, "CSK-IVA-1");
            conditionC(300, 500, "CSK-IVA-2");
        }
    }

    /**
     * The same block name applies to every level, with no bounds.
     */
    private static class Standard extends LevelSpec {
        public Standard(Component.LevelComponent component) {
            super("标准试块", component);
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

    /**
     * EL, SL and RL use the same span boundaries and reference reflectors; only the dB offsets
     * differ. For example, from 40 to 100 they read -14dB, -8dB and +2dB on the Φ2×60 reference,
     * which puts 6 dB between EL and SL and 10 dB between SL and RL.
     */
    private static class EL extends LevelSpec {
        public EL(Component.LevelComponent component) {
            super("评定线EL", component);

            conditionA("Φ2×40-18dB");
            conditionB(6, 40, "Φ2×40-18dB");
            conditionB(40, 100, "Φ2×60-14dB");
            conditionB(100, 200, "Φ2×60-10dB");

            conditionC(6, 40, "Φ2×40-18dB");
            conditionC(40, 100, "Φ2×60-14dB");
            conditionC(100, 200, "Φ2×60-10dB");
            // Beyond 200 the reference changes from Φ2 to Φ6, and only conditionC supplies values.
            conditionC(200, 300, "Φ6-13dB");
            conditionC(300, 500, "Φ6-11dB");
        }
    }

    private static class SL extends LevelSpec {
        public SL(Component.LevelComponent component) {
            super("定量线SL", component);
            conditionA("Φ2×40-12dB");
            conditionB(6, 40, "Φ2×40-12dB");
            conditionB(40, 100, "Φ2×60-8dB");
            conditionB(100, 200, "Φ2×60-4dB");

            conditionC(6, 40, "Φ2×40-12dB");
            // At level C this line switches to the Φ2×60 reference from 40 to 200, as B does.
            conditionC(40, 100, "Φ2×60-8dB");
            conditionC(100, 200, "Φ2×60-4dB");
            conditionC(200, 300, "Φ6-7dB");
            conditionC(300, 500, "Φ6-5dB");
        }
    }

    /**
     * Only this line has positive offsets, from 40 upward at levels B and C.
     */
    private static class RL extends LevelSpec {
        public RL(Component.LevelComponent component) {
            super("判废线RL", component);

            conditionA("Φ2×40-4dB");
            conditionB(6, 40, "Φ2×40-4dB");
            conditionB(40, 100, "Φ2×60+2dB");
            conditionB(100, 200, "Φ2×60+6dB");

            conditionC(6, 40, "Φ2×40-4dB");
            conditionC(40, 100, "Φ2×60+2dB");
            conditionC(100, 200, "Φ2×60+6dB");
            conditionC(200, 300, "Φ6+3dB");
            conditionC(300, 500, "Φ6+5dB");
        }
    }

    /**
     * Each of the three line specs is built from the same component.
     */
    public static class Sensitivity extends ContainerDetectItem {
        public Sensitivity(Component.LevelComponent component) {
            super("DAC曲线制作-曲线灵敏度");
            add(new EL(component));
            add(new SL(component));
            add(new RL(component));
        }
    }
}
