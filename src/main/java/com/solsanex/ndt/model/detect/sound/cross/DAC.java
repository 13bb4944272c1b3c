/*
 * Groups two containers used to build a DAC curve for a level-based component: Block picks
 * standard and reference test blocks, and Sensitivity sets the EL, SL and RL lines. Each leaf is a
 * LevelSpec given the component and filled per level. In the ranged specs, conditionA sets one
 * unranged value, conditionB covers 6-200 in three ranges, and conditionC covers 6-500 in five.
 * Where the B and C ranges overlap their strings are identical, so C differs only by its 200-300
 * and 300-500 entries.
 */
package com.solsanex.ndt.model.detect.sound.cross;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

public class DAC {

    public static class Block extends ContainerDetectItem {
        public Block(Component.LevelComponent component) {
            super("DAC曲线制作-试块选择");
            add(new Standard(component));
            add(new Contrast(component));
        }

        /**
         * Registers the same unranged block name for all three levels.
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
                // Level A's single value matches the 6-40 entry of levels B and C.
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
    }

    public static class Sensitivity extends ContainerDetectItem {
        public Sensitivity(Component.LevelComponent component) {
            // Children are added EL, SL, RL, the reverse of their declaration order below. In
            // every range EL sits 6 dB under SL; for example, 40-100 gives -14 and -8 dB. RL is 10
            // dB above SL there (+2 against -8), but only 8 dB above it in the 6-40 range (-4
            // against -12).
            super("DAC曲线制作-曲线灵敏度");
            add(new EL(component));
            add(new SL(component));
            add(new RL(component));
        }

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
                // The two ranges above 200 switch to a Φ6 reference and exist only for level C.
                conditionC(200, 300, "Φ6+3dB");
                conditionC(300, 500, "Φ6+5dB");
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
                conditionC(40, 100, "Φ2×60-8dB");
                conditionC(100, 200, "Φ2×60-4dB");
                conditionC(200, 300, "Φ6-7dB");
                conditionC(300, 500, "Φ6-5dB");
            }
        }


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
                conditionC(200, 300, "Φ6-13dB");
                conditionC(300, 500, "Φ6-11dB");
            }
        }
    }
}
