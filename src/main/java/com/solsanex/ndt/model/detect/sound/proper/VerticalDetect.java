/*
 * Defines the longitudinal-defect items as two public containers, one for angle probes and one for
 * straight probes. Each is built from private LevelSpec children that share one LevelComponent.
 * The angle-probe count rises from 1 to 3 across levels A to C, the surface rows name more
 * surfaces at larger values, and the movement-zone text changes above 100. Straight-probe specs
 * start at 15 for levels A and B but stay unranged for level C.
 */
package com.solsanex.ndt.model.detect.sound.proper;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class VerticalDetect {
    private static class Area extends LevelSpec{
        public Area(Component.LevelComponent component) {
            super("探头移动区", component);
            this.conditionA("1.25P/0.5P");
            this.conditionB(6f, 100f, "1.25P/0.5P");
            this.conditionB(100f, 200f, "0.75P/0.5P");
            this.conditionC(6f, 100f, "1.25P/0.5P");
            this.conditionC(100f, 500f, "0.75P/0.5P");
        }
    }

    private static class Surface extends LevelSpec{
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            this.conditionA("A或B");
            this.conditionB(6f, 40f, "A或B");
            this.conditionB(40f, 200f, "A和(B或D)");
            // Level C splits at 15 and 40, one more boundary than level B. A value of 20 therefore
            // gives A或B at level B but A和(B或D) at level C.
            this.conditionC(6f, 15f, "A或B");
            this.conditionC(15f, 40f, "A和(B或D)");
            this.conditionC(40f, 500f, "A和B和D");
        }
    }

    private static class ProbCount extends LevelSpec{
        private List<DetectItem> children;
        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            // The count is fixed per level and does not depend on any range.
            this.conditionA("1");
            this.conditionB("2");
            this.conditionC("3");
        }
    }

    public static class Inclined extends ContainerDetectItem{
        public Inclined(Component.LevelComponent component) {
            super("纵向缺陷检测-斜探头检测");
            this.add(new ProbCount(component));
            this.add(new Surface(component));
            this.add(new Area(component));
        }
    }

    private static class StraightArea extends LevelSpec{
        public StraightArea(Component.LevelComponent component) {
            super("探头移动区", component);
            // Level A covers only 15 to 40 and level B 15 to 200, so values below 15 have no row
            // at those levels.
            this.conditionA(15f, 40f, "c");
            this.conditionB(15f, 200f, "c");
            this.conditionC("c");
        }
    }

    private static class Position extends LevelSpec {
        public Position(Component.LevelComponent component) {
            super("探头位置", component);
            this.conditionA(15f, 40f, "C");
            this.conditionB(15f, 200f, "C");
            this.conditionC("C");
        }
    }

    public static class Straight extends ContainerDetectItem{
        public Straight(Component.LevelComponent component) {
            super("纵向缺陷检测-直探头检测");
            this.add(new Position(component));
            this.add(new StraightArea(component));
        }
    }
}
