/*
 * Builds the horizontal-defect inclined-scan group for a level-based component, holding a
 * probe-count spec and a test-surface spec. Both leaves register entries only for levels B and C,
 * with no conditionA call. The probe count splits at 40, with B's last range ending at 200 and C's
 * at 500.
 */
package com.solsanex.ndt.model.detect.sound.cross;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class HorizontalDetect {


    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("横向缺陷检测-斜探头横向扫查");
            add(new ProbCount(component));
            add(new Surface(component));
        }


        private static class Surface extends LevelSpec {

            public Surface(Component.LevelComponent component) {
                super("检测面", component);
                // The same unranged surface string is set for B and C.
                conditionB("(X1和Y1和W1和Z1)和(X2和Y2和W2和Z2)");
                conditionC("(X1和Y1和W1和Z1)和(X2和Y2和W2和Z2)");
            }
        }

        private static class ProbCount extends LevelSpec {
            private List<DetectItem> children;

            public ProbCount(Component.LevelComponent component) {
                super("不同K值探头数", component);
                conditionB(6, 40, "1");
                conditionB(40, 200, "2");
                conditionC(6, 40, "1");
                conditionC(40, 500, "2");
            }
        }
    }
}
