/*
 * Builds the longitudinal-defect inclined-probe group for a level-based component, holding probe
 * count, test surface and probe movement area specs. Each leaf is a LevelSpec whose entries are
 * registered per level with input ranges. Where level A has ranges they stop at 40, B's stop at
 * 200 and C's at 500. Level C is coarser for area and surface, merging everything from 15 to 500
 * into one entry.
 */
package com.solsanex.ndt.model.detect.sound.cross;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class VerticalDetect {
    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("纵向缺陷检测-斜探头检测");
            add(new ProbCount(component));
            add(new Surface(component));
            add(new Area(component));
        }

        private static class Area extends LevelSpec {
            public Area(Component.LevelComponent component) {
                super("探头移动区", component);
                // Below 15 every level uses 1.25P. From 15 the value is 0.75P, and the e+f+g+h
                // part is added for B only above 40 but for C across all of 15-500.
                conditionA(6, 15, "1.25P");
                conditionA(15, 40, "0.75P");
                conditionB(6, 15, "1.25P");
                conditionB(15, 40, "0.75P");
                conditionB(40, 200, "0.75P/e+f+g+h");
                conditionC(6, 15, "1.25P");
                conditionC(15, 500, "0.75P/e+f+g+h");
            }
        }

        private static class Surface extends LevelSpec {
            public Surface(Component.LevelComponent component) {
                super("检测面", component);
                // Only level A splits at 15 and gives an either-or choice for its lower band; B
                // keeps the four-face string up to 40.
                conditionA(6, 15, "(A和C)或(B和D)");
                conditionA(15, 40, "A和B和C和D");
                conditionB(6, 40, "A和B和C和D");
                conditionB(40, 200, "(A和B和C和D)和(E和F和G和H)");
                conditionC(6, 15, "A和B和C和D");
                conditionC(15, 500, "A和B和C和D和(E和F和G和H)");
            }
        }

        private static class ProbCount extends LevelSpec {
            private List<DetectItem> children;

            public ProbCount(Component.LevelComponent component) {
                super("不同K值探头数", component);
                // Level A has one unranged count. B and C step from 1 to 2 at 15, and above 40 B
                // gives 3或1 while C gives 3.
                conditionA("1");
                conditionB(6, 15, "1");
                conditionB(15, 40, "2");
                conditionB(40, 200, "3或1");
                conditionC(6, 15, "1");
                conditionC(15, 40, "2");
                conditionC(40, 500, "3");
            }
        }
    }
}
