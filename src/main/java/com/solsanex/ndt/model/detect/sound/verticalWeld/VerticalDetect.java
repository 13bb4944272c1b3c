/*
 * Sets up the longitudinal defect detection rules. The Inclined container gathers probe-count,
 * detection-surface and movement-area specs, and the Straight container holds a probe-position
 * spec, each built from the Component.LevelComponent passed in. Each spec registers condition
 * text, either as one value or against lower and upper float bounds.
 */
package com.solsanex.ndt.model.detect.sound.verticalWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class VerticalDetect {

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("纵向缺陷检测-斜探头检测");
            this.add(new ProbCount(component));
            this.add(new Surface(component));
            this.add(new Area(component));
        }
    }

    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("纵向缺陷检测-直探头检测");
            this.add(new Position(component));
        }
    }

    private static class Area extends LevelSpec {
        public Area(Component.LevelComponent component) {
            super("探头移动区", component);
            // The movement zone is written in multiples of P. Both B and C drop from 1.25P to
            // 0.75P at 100.
            this.conditionA("1.25P");
            this.conditionB(6f, 100f, "1.25P");
            this.conditionB(100f, 200f, "0.75P");
            this.conditionC(6f, 100f, "1.25P");
            this.conditionC(100f, 500f, "0.75P");
        }
    }

    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            // Condition A gives one combined text for all of its cases. B moves to double-face
            // double-side from 100, and C from 15.
            this.conditionA("单面双侧或单面单侧或双面单侧");
            this.conditionB(6f, 40f, "单面双侧");
            this.conditionB(40f, 100f, "单面双侧或双面单侧");
            this.conditionB(100f, 200f, "双面双侧");
            this.conditionC(6f, 15f, "单面双侧或双面单侧");
            this.conditionC(15f, 500f, "双面双侧");
        }
    }

    private static class ProbCount extends LevelSpec {
        private List<DetectItem> children;

        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            this.conditionA("1");
            this.conditionB(6f, 40f, "1");
            this.conditionB(40f, 100f, "1或2");
            this.conditionB(100f, 200f, "2");
            // For a value of 10, B gives "1" and C gives "1或2". At 50, B's 40–100 entry gives
            // "1或2" and C's 15–500 entry gives "2".
            this.conditionC(6f, 15f, "1或2");
            this.conditionC(15f, 500f, "2");
        }
    }

    private static class Position extends LevelSpec {
        public Position(Component.LevelComponent component) {
            super("探头位置", component);
            // The 6–40 range stores a dash rather than a position, and only condition C has
            // entries.
            this.conditionC(6f, 40f, "-");
            this.conditionC(40f, 500f, "单面（G或H)");
        }
    }
}
