/*
 * Holds the rules for detecting longitudinal flaws. The angle-probe specs for probe count,
 * scanning surface and probe movement area go into Inclined, and the straight-probe specs for
 * position and movement area go into Straight. Each spec's constructor fills in values for levels
 * A, B and C, some split by numeric ranges. Each container hands the same component to all of its
 * children.
 */
package com.solsanex.ndt.model.detect.sound.lWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class VerticalDetect {
    /**
     * 不同K值探头数
     */
    private static class ProbCount extends LevelSpec {
        private List<DetectItem> children;

        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            // Level A has one value with no range. Level C splits at 15 and 40 and, unlike level
            // B, reaches 500, so a value of 50 gives "2" under level B and "3" under level C.
            conditionA("1");
            conditionB(6f, 15f, "1");
            conditionB(15f, 200f, "2");
            conditionC(6f, 15f, "1");
            conditionC(15f, 40f, "2");
            conditionC(40f, 500f, "3");
        }
    }

    /**
     * 检测面
     */
    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            conditionA("A或B或H");
            conditionB(6f, 15f, "A或B或H");
            // Level B changes at 15 and 40, while level C uses B's last value with no range split.
            conditionB(15f, 40f, "（A或B）和H");
            conditionB(40f, 200f, "（H或A）和B");
            conditionC("（H或A）和B");
        }
    }

    /**
     * 探头移动区
     */
    private static class Area extends LevelSpec {
        public Area(Component.LevelComponent component) {
            super("探头移动区", component);
            conditionA("1.25P");
            // Level A is written as "1.25P" with no "≥" prefix, while B and C carry the prefix.
            // Both B and C switch from 1.25P to 0.75P at 100.
            conditionB(6f, 100f, "≥1.25P");
            conditionB(100f, 200f, "≥0.75P");
            conditionC(6f, 100f, "≥1.25P");
            conditionC(100f, 500f, "≥0.75P");
        }
    }

    /**
     * 斜探头检测
     */
    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("纵向缺陷检测-斜探头检测");
            add(new ProbCount(component));
            add(new Surface(component));
            add(new Area(component));
        }
    }

    /**
     * 直探头-探头位置
     */
    private static class Position extends LevelSpec {
        public Position(Component.LevelComponent component) {
            super("探头位置", component);
            // The same single value is registered at all three levels with no range split;
            // StraightArea below does the same with a lowercase "c".
            conditionA("C");
            conditionB("C");
            conditionC("C");
        }
    }

    /**
     * 直探头-探头移动区
     */
    private static class StraightArea extends LevelSpec {
        public StraightArea(Component.LevelComponent component) {
            super("探头移动区", component);
            conditionA("c");
            conditionB("c");
            conditionC("c");
        }
    }

    /**
     * 直探头检测
     */
    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("纵向缺陷检测-直探头检测");
            add(new Position(component));
            add(new StraightArea(component));
        }
    }
}
