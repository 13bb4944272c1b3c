/*
 * Holds the rules for scanning with angle probes for transverse flaws. ProbCount and Surface
 * register text values per level, and Inclined groups the two under one ContainerDetectItem with a
 * shared component. Neither spec registers any level A value.
 */
package com.solsanex.ndt.model.detect.sound.lWeld;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.LevelSpec;

import java.util.List;

public class HorizontalDetect {
    /**
     * 不同K值探头数
     */
    private static class ProbCount extends LevelSpec {
        private List<DetectItem> children;

        public ProbCount(Component.LevelComponent component) {
            super("不同K值探头数", component);
            // Level B splits at 15 and ends at 200, while level C splits at 40 and reaches 500. So
            // a value of 20 gives "2" under level B but "1" under level C.
            conditionB(6f, 15f, "1");
            conditionB(15f, 200f, "2");
            conditionC(6f, 40f, "1");
            conditionC(40f, 500f, "2");
        }
    }

    /**
     * 检测面
     */
    private static class Surface extends LevelSpec {
        public Surface(Component.LevelComponent component) {
            super("检测面", component);
            conditionB(6f, 40f, "(D和E)或(F和G）或(X和Y）");
            conditionB(40f, 200f, "D和E");
            conditionC("D和E");
        }
    }

    /**
     * 斜探头横向扫查
     */
    public static class Inclined extends ContainerDetectItem {
        public Inclined(Component.LevelComponent component) {
            super("横向缺陷检测-斜探头横向扫查");
            add(new ProbCount(component));
            add(new Surface(component));
        }
    }
}
