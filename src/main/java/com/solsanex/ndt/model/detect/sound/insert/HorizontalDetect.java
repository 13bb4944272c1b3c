/*
 * Builds the transverse-defect angle-probe group: a public Inclined container holding a
 * probe-count spec and a surface spec. Both are LevelSpec tables with range-keyed texts for levels
 * B and C, and neither registers a level A entry.
 */
package com.solsanex.ndt.model.detect.sound.insert;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class HorizontalDetect {
    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            conditionB(6.0F, 40.0F, new String[]{"(X和Y)或(W和Z）"});
            conditionB(40.0F, 200.0F, new String[]{"(X和Y)和(W和Z）"});
            conditionC("(X和Y)和(W和Z）");
        }

        /**
         * Returns 2 for level A and 1 for levels B and C, which matches the one-element arrays
         * registered for B and C.
         */
        @Override
        protected int getResultCount() {
            return isLevelA() ? 2 : 1 ;
        }
    }

    private static class ProbCount extends LevelSpec {
        private List<DetectItem> children;

        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            conditionB(6.0F, 40.0F, new String[]{"1"});
            conditionB(40.0F, 200.0F, new String[]{"2"});
            // Level C splits at 15, whereas level B splits at 40, so a value of 20 yields "2"
            // under C but "1" under B.
            conditionC(6.0F, 15.0F, new String[]{"1"});
            conditionC(15.0F, 500.0F, new String[]{"2"});
        }

        @Override
        protected int getResultCount() {
            return isLevelA() ? 2 : 1 ;
        }
    }

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("横向缺陷检测-斜探头横向扫查");
            add(new ProbCount(component));
            add(new Surface(component));
        }
    }
}
