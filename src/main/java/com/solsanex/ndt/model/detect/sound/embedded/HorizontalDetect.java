/*
 * Builds the transverse-defect scan item for an angled probe. Inclined wraps a probe-count spec
 * and a detection-surface spec, each a LevelSpec built from the given component. Neither spec
 * calls conditionA, so level A registers no values here.
 */
package com.solsanex.ndt.model.detect.sound.embedded;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class HorizontalDetect {

    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            // Level B splits the surface choice at 100. Level C has a single value with no bounds.
            conditionB(6, 100, "(X和Y)或(W和Z)");
            conditionB(100, 200, "(C和D)或(E和F)");
            conditionC("(C和D)或(E和F)");
        }
    }

    private static class ProbCount extends LevelSpec {
        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            // Level B moves from one probe angle to two at 40. Level C makes the same move at 15
            // and continues to 500.
            conditionB(6, 40, "1");
            conditionB(40, 200, "2");
            conditionC(6, 15, "1");
            conditionC(15, 500, "2");
        }

        private List<DetectItem> children;
    }

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("横向缺陷检测-斜探头横向扫查");
            add(new ProbCount(component));
            add(new Surface(component));
        }
    }
}
