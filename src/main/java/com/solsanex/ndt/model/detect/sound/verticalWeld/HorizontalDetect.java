/*
 * Defines the inclined-probe transverse scanning rules. The public Inclined container builds a
 * probe-count spec and a detection-surface spec from the same Component.LevelComponent and adds
 * them. Each spec labels itself through its superclass and registers text values per condition,
 * some bound to lower and upper float limits.
 */
package com.solsanex.ndt.model.detect.sound.verticalWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class HorizontalDetect {

    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("横向缺陷检测-斜探头横向扫查");
            this.add(new ProbCount(component));
            this.add(new Surface(component));
        }
    }

    private static class ProbCount extends LevelSpec {
        private List<DetectItem> children;

        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            // Condition B switches from one probe to two at 100, condition C already at 15.
            // Neither child spec registers a condition A entry.
            this.conditionB(6f, 100f, "1");
            this.conditionB(100f, 200f, "2");
            this.conditionC(6f, 15f, "1");
            this.conditionC(15f, 500f, "2");
        }
    }

    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            this.conditionB("单面");
            this.conditionC("单面");
        }
    }

}
