/*
 * Describes the inclined-probe scan for transverse defects as three LevelSpec tables (probe count,
 * scan surface and probe movement area), added to one Inclined container in that order. No spec
 * here calls conditionA, so level A gets no rows. Level B has one value with no range, while level
 * C splits at 15.
 */
package com.solsanex.ndt.model.detect.sound.tWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class HorizontalDetect {

    private static class Area extends LevelSpec {
        public Area(Component.LevelComponent component) {
            super("探头移动区", component);
            conditionB("c");
            conditionC(6, 15, "c");
            // For level C above 15 the area widens from c to c+f+g, in step with the wider surface
            // set and the second probe given by the other two specs.
            conditionC(15, 500, "c+f+g");
        }
    }

    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            conditionB("F和G");
            conditionC(6, 15, "F和G");
            conditionC(15, 500, "（F和G）和（X和Y）和（W和Z）");
        }
    }

    private static class ProbCount extends LevelSpec {

        private List<DetectItem> children;

        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            conditionB("1");
            conditionC(6, 15, "1");
            conditionC(15, 500, "2");
        }
    }

    public static class Inclined extends ContainerDetectItem {

        public Inclined(Component.LevelComponent component) {
            super("横向缺陷检测-斜探头横向扫查");

            add(new ProbCount(component));
            add(new Surface(component));
            add(new Area(component));
        }

    }

}
