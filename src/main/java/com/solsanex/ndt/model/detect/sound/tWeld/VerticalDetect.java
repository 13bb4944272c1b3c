/*
 * Holds the longitudinal-defect tables for straight and inclined probes, with each public
 * container adding its private LevelSpec tables in a fixed order. The inclined specs pass two
 * values per row and override getResultCount to match, so the count must change whenever the
 * number of values per row does. The straight-probe specs give level A only a 15–40 row, while
 * levels B and C use one value with no range.
 */
package com.solsanex.ndt.model.detect.sound.tWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class VerticalDetect {

    public static class Straight extends ContainerDetectItem {

        public Straight(Component.LevelComponent component) {
            super("纵向缺陷检测-直探头检测");

            add(new Position(component));
            add(new StraightArea(component));

        }
    }

    public static class Inclined extends ContainerDetectItem {

        public Inclined(Component.LevelComponent component) {
            super("纵向缺陷检测-斜探头检测");

            add(new ProbCount(component));
            add(new Surface(component));
            add(new Area(component));
        }
    }

    private static class Area extends LevelSpec {
        public Area(Component.LevelComponent component) {
            super("探头移动区", component);

            // Every row carries two values, e.g. ≥1.25P and d+e, which is why getResultCount
            // returns 2. Level C's 6–15 row fills the second value with "-".
            conditionA("1.25P", "d+e");
            conditionB(6, 100, "≥1.25P", "d+e");
            conditionB(100, 200, "≥0.75P", "d+e");

            conditionC(6, 15, "≥1.25P", "-");
            conditionC(15, 100, "≥1.25P", "d+e");
            conditionC(100, 500, "≥0.75P", "d+e");
        }

        @Override
        protected int getResultCount() {
            return 2;
        }
    }

    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);

            // Each pair reads as one phrase split across the two results, e.g. （A或B）或 followed by
            // （D和E）, where the trailing 或 or 和 joins the two halves.
            conditionA(6, 15, "（A或B）或", "（D和E）");
            conditionA(15, 40, "（A或B）", "（D和E）");

            conditionB(6, 15, "(A或B）或", "（D和E）");
            conditionB(15, 200, "(A或B）和", "（D和E）");

            conditionC(6, 15, "A和B", "-");
            conditionC(15, 500, "（A和B）和", "（D和E）");
        }

        @Override
        protected int getResultCount() {
            return 2;
        }
    }

    private static class ProbCount extends LevelSpec {

        private List<DetectItem> children;

        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            // Level A passes a single value, which is why getResultCount returns 1 for it and 2
            // for the other levels.
            conditionA("1");
            conditionB(6, 40, "1", "-");
            conditionB(40, 200, "2", "1");
            conditionC(6, 15, "1", "-");
            conditionC(15, 40, "2", "1");
            conditionC(40, 100, "2", "1");
            // Level C alone rises to three probes, in the 100–500 range.
            conditionC(100, 500, "3", "1");
        }

        @Override
        protected int getResultCount() {
            return isLevelA() ? 1 : 2;
        }
    }

    private static class StraightArea extends LevelSpec {
        public StraightArea(Component.LevelComponent component) {
            super("探头移动区", component);
            // Level A has a row only for 15–40, while levels B and C use the single value c with
            // no range.
            conditionA(15, 40, "c");
            conditionB("c");
            conditionC("c");
        }
    }

    private static class Position extends LevelSpec {
        public Position(Component.LevelComponent component) {
            super("探头位置", component);
            conditionA(15, 40, "C");
            conditionB("C");
            conditionC("C");
        }
    }

}
