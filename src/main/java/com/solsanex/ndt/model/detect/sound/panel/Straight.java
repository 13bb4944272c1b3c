/*
 * Assembles the straight-probe panel item from five SimpleSpec children that share one component.
 * Probe type, contrast block and edge scan width are split into bounded ranges, while crystal size
 * and centre scan method each carry one unranged row. Edge is the only child that passes a flag
 * with each row.
 */
package com.solsanex.ndt.model.detect.sound.panel;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.SimpleSpec;

public class Straight extends ContainerDetectItem{
    public Straight(Component component) {
        super("直探头检测");
        this.add(new Prob(component));
        this.add(new Crystal(component));
        this.add(new Contrast(component));
        this.add(new Edge(component));
        this.add(new Center(component));
    }

    private static class Center extends SimpleSpec {
        public Center(Component component) {
            super(component, "中部扫查方式");
            this.condition("间距小于50mm平行线扫查或间距小于100mm格子线扫查");
        }
    }

    private static class Edge extends SimpleSpec {
        public Edge(Component component) {
            super(component, "边缘扫查方式");
            // The first two rows keep only their lower bound and the last keeps both, so keep each
            // flag paired with its range when changing a row.
            this.condition(6f, 60f, "边缘或坡口预定线两侧50mm宽度", LEFT);
            this.condition(60f, 100f, "边缘或坡口预定线两侧75mm宽度", LEFT);
            this.condition(100f, 250f, "边缘或坡口预定线两侧100mm宽度", BOTH);
        }
    }

    private static class Contrast extends SimpleSpec {
        public Contrast(Component component) {
            super(component, "对比试块");
            // Six contiguous rows cover 6 to 250, and each upper bound is the next row's lower
            // bound (20, 40, 60, 100, 150). Inserting or removing a row means adjusting both
            // neighbouring bounds.
            this.condition(6f, 20f, "阶梯平底试块");
            this.condition(20f, 40f, "\u04245mm平底孔试块-1");
            this.condition(40f, 60f, "\u04245mm平底孔试块-2");
            this.condition(60f, 100f, "\u04245mm平底孔试块-3");
            this.condition(100f, 150f, "\u04245mm平底孔试块-4");
            this.condition(150f, 250f, "\u04245mm平底孔试块-5");
        }
    }

    private static class Crystal extends SimpleSpec {
        public Crystal(Component component) {
            super(component, "晶片尺寸");
            this.condition("圆形\u042410-30mm或方形边长10-30mm");
        }
    }

    private static class Prob extends SimpleSpec {
        public Prob(Component component) {
            super(component, "探头类型与频率");
            // Three rows split 6 to 250 at 20 and 60, so a value of 30 falls in the second row
            // only and gives the dual-or-single-crystal text.
            this.condition(6f, 20f, "双晶4-5Mhz");
            this.condition(20f, 60f, "双晶或单晶2-5Mhz");
            this.condition(60f, 250f, "单晶2-5Mhz");
        }
    }
}
