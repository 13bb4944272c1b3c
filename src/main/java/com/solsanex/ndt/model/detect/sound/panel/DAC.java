/*
 * Builds the DAC-curve panel item. It is a container whose only child is an RL spec, and RL
 * chooses one of two line descriptions by which bounded range the component's value falls in.
 */
package com.solsanex.ndt.model.detect.sound.panel;

import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.SimpleSpec;

public class DAC extends ContainerDetectItem{
    public DAC(Component component) {
        super("DAC曲线制作");
        this.add(new RL(component));
    }

    private static class RL extends SimpleSpec {
        public RL(Component component) {
            super(component, "判废线RL");
            // The two ranges meet at 50, and SimpleSpec decides which row applies at exactly 50.
            this.condition(6f, 50f, "2KT距离最大反射波幅80%与4KT距离最大反射波幅的连线");
            this.condition(50f, 250f, "KT距离最大反射波幅80%与2KT距离最大反射波幅的连线");
        }
    }
}
