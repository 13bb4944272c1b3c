/*
 * Builds the longitudinal-defect scan items. Inclined groups probe count, detection surface and
 * probe movement area, and Straight holds probe position. Here the conditions pass either one or
 * two text values. Each spec overrides getResultCount so that it reports two results at the levels
 * that register two values and one result otherwise.
 */
package com.solsanex.ndt.model.detect.sound.embedded;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class VerticalDetect {

    private static class Position extends LevelSpec {
        public Position(Component.LevelComponent component) {
            super("探头位置", component);
            // Only level C has entries, and each carries two values. This is why getResultCount
            // returns 2 at level C.
            conditionC(6, 40, "-", "-");
            conditionC(40, 500, "(G或H)", "-");
        }

        @Override
        protected int getResultCount() {
            return isLevelC() ? 2 : 1;
        }
    }

    private static class Area extends LevelSpec {
        public Area(Component.LevelComponent component) {
            super("探头移动区", component);
            // Level A registers a single value, which matches the count of 1 reported for A.
            // Levels B and C register two values per span, and the second becomes a dash from 40
            // upward at B and from 15 upward at C.
            conditionA("1.25P");
            conditionB(6, 40, "1.25P", "1.25P");
            conditionB(40, 100, "1.25P", "-");
            conditionB(100, 200, "0.75P", "-");
            conditionC(6, 15, "1.25P", "1.25P");
            conditionC(15, 100, "1.25P", "-");
            conditionC(100, 500, "0.75P", "-");
        }

        @Override
        protected int getResultCount() {
            return isLevelA() ? 1 : 2;
        }
    }

    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            // The second value appears only in the thinnest span of levels B and C; it is a dash
            // everywhere above that span.
            conditionA("A或B");
            conditionB(6, 40, "A和B", "A或B");
            conditionB(40, 200, "A和B", "-");
            conditionC(6, 15, "A和B", "A或B");
            conditionC(15, 500, "A和B", "-");
        }

        @Override
        protected int getResultCount() {
            return isLevelA() ? 1 : 2;
        }
    }

    private static class ProbCount extends LevelSpec {
        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            conditionA("1");
            // In the lowest span the two values are "1或" and "2"; above it the second value is a
            // dash. Level C adds a third span from 40 that calls for three probes.
            conditionB(6, 40, "1或", "2");
            conditionB(40, 200, "2", "-");
            conditionC(6, 15, "1或", "2");
            conditionC(15, 40, "2", "-");
            conditionC(40, 500, "3", "-");
        }

        @Override
        protected int getResultCount() {
            return isLevelA() ? 1 : 2;
        }

        private List<DetectItem> children;
    }

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("纵向缺陷检测-斜探头检测");
            add(new ProbCount(component));
            add(new Surface(component));
            add(new Area(component));
        }
    }

    /**
     * Straight holds only Position, which has entries at level C alone.
     */
    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("纵向缺陷检测-直探头检测");
            add(new Position(component));
        }
    }
}
