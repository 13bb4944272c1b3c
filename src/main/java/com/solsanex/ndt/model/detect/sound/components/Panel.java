/*
 * Part without levels that accepts thickness from 6 to 250 inclusive. It registers straight,
 * inclined and DAC items in that order. A SimpleSpec built on this part takes 6 as its range
 * start.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.panel.DAC;
import com.solsanex.ndt.model.detect.sound.panel.Inclined;
import com.solsanex.ndt.model.detect.sound.panel.Straight;

/**
 * 板材
 */

public class Panel extends Component {
    public Panel() {
        super("板材");
        add(new Straight(this));
        add(new Inclined(this));
        add(new DAC(this));
    }

    @Override
    public float[] getInputRange() {
        return new float[]{6, 250};
    }

    @Override
    public int getImage() {
        return R.drawable.panel;
    }
}
