/*
 * Builds the longitudinal-defect groups: Inclined holds probe-count, surface and movement-area
 * specs, and Straight holds position and movement-area specs. Rows for levels A and B in the
 * Inclined group, and level A only in the Straight group, hold two-element text arrays. Each
 * getResultCount override returns the number of elements given for the current level, so changing
 * one without the other breaks that match. All specs of a container share the LevelComponent
 * passed in.
 */
package com.solsanex.ndt.model.detect.sound.insert;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class VerticalDetect {
    private static class Area extends LevelSpec {
        public Area(Component.LevelComponent component) {
            super("探头移动区", component);
            // At level A the two slots alternate by range: 6–15 fills only the first slot and
            // leaves "-" in the second, while 15–40 fills only the second. So a value of 20 yields
            // {"-", "1.25P/d或e"}.
            conditionA(6.0F, 15.0F, new String[]{"1.25P", "-"});
            conditionA(15.0F, 40.0F, new String[]{"-", "1.25P/d或e"});
            conditionB(6.0F, 15.0F, new String[]{"≥1.25P/d", "-"});
            conditionB(15.0F, 40.0F, new String[]{"≥1.25P/d+e", "-"});
            // From 40 up, level B fills both slots, whereas its lower ranges keep "-" in the
            // second.
            conditionB(40.0F, 100.0F, new String[]{"≥1.25P", "d+e"});
            conditionB(100.0F, 200.0F, new String[]{"≥0.75P", "d+e"});
            conditionC(6.0F, 100.0F, new String[]{"≥1.25P/d+e"});
            conditionC(100.0F, 500.0F, new String[]{"≥0.75P/d+e"});
        }

        @Override
        protected int getResultCount() {
            // Returns 1 for level C, whose rows hold one text, and 2 for levels A and B, whose
            // rows hold two.
            return isLevelC() ? 1 : 2 ;
        }
    }

    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            conditionA(6.0F, 15.0F, new String[]{"A或B", "-"});
            conditionA(15.0F, 40.0F, new String[]{"-", "（A或B）和（F或D或E）"});
            conditionB(6.0F, 15.0F, new String[]{"(A或B）或(D和E)", "-"});
            conditionB(15.0F, 40.0F, new String[]{"(A或B）和(D和E)", "-"});
            conditionB(40.0F, 100.0F, new String[]{"(A和B）和", "(D和E）"});
            conditionB(100.0F, 200.0F, new String[]{"(A和B）和", "(D和E）"});
            conditionC(6.0F, 40.0F, new String[]{"（A或B）和(D和E）"});
            conditionC(40.0F, 500.0F, new String[]{"（A和B）和(D和E）"});
        }

        @Override
        protected int getResultCount() {
            return isLevelC() ? 1 : 2 ;
        }
    }

    private static class ProbCount extends LevelSpec {
        private List<DetectItem> children;

        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            conditionA(6.0F, 15.0F, new String[]{"1", "-"});
            conditionA(15.0F, 40.0F, new String[]{"-", "1"});
            conditionB(6.0F, 40.0F, new String[]{"1", "-"});
            conditionB(40.0F, 200.0F, new String[]{"2", "1"});
            conditionC(6.0F, 15.0F, new String[]{"1"});
            conditionC(15.0F, 500.0F, new String[]{"2"});
        }

        @Override
        protected int getResultCount() {
            return isLevelC() ? 1 : 2 ;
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

    private static class StraightArea extends LevelSpec {
        public StraightArea(Component.LevelComponent component) {
            super("探头移动区", component);
            conditionA(6.0F, 15.0F, new String[]{"c", "-"});
            conditionA(15.0F, 40.0F, new String[]{"-", "c"});
            // Levels B and C use the single-text overload, so only level A carries two slots, and
            // getResultCount below returns 2 only for level A.
            conditionB("c");
            conditionC("C");
        }

        @Override
        protected int getResultCount() {
            return isLevelA() ? 2 : 1 ;
        }
    }

    private static class Position extends LevelSpec {
        public Position(Component.LevelComponent component) {
            super("探头位置", component);
            conditionA(6.0F, 15.0F, new String[]{"C", "-"});
            conditionA(15.0F, 40.0F, new String[]{"-", "C"});
            conditionB("C");
            conditionC("C");
        }

        @Override
        protected int getResultCount() {
            return isLevelA() ? 2 : 1 ;
        }
    }

    public static class Straight extends ContainerDetectItem {
        public Straight(Component.LevelComponent component) {
            super("纵向缺陷检测-直探头检测");
            add(new Position(component));
            add(new StraightArea(component));
        }
    }
}
