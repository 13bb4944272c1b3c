/*
 * Defines the transverse-defect angle-probe item as one public container with two private
 * LevelSpec children, probe count and scanning surface. Neither child registers a level A row, so
 * only levels B and C carry entries here.
 */
package com.solsanex.ndt.model.detect.sound.proper;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class HorizontalDetect {
    private static class Surface extends LevelSpec{
        public Surface(Component.LevelComponent component) {
            super( "检测面", component);
            this.conditionB("X和Y");
            this.conditionC("X和Y");
        }
    }

    private static class ProbCount extends LevelSpec{
        private List<DetectItem> children;
        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            // Level B rows end at 200 and level C rows at 500. Both levels switch from one to two
            // probes at 40.
            this.conditionB(6f, 40f, "1");
            this.conditionB(40f, 200f, "2");
            this.conditionC(6f, 40f, "1");
            this.conditionC(40f, 500f, "2");
        }
    }

    public static class Inclined extends ContainerDetectItem{
        public Inclined(Component.LevelComponent component) {
            super("横向缺陷检测-斜探头横向扫查");
            this.add(new ProbCount(component));
            this.add(new Surface(component));
        }
    }
}
