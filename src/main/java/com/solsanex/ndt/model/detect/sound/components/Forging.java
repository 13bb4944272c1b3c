/*
 * Part without levels whose accepted thickness runs from 0 to 4000 inclusive. It registers a
 * straight item and then an inclined item, both reading this part's thickness, and supplies its
 * drawable.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.forging.Inclined;
import com.solsanex.ndt.model.detect.sound.forging.Straight;

/**
 * 碳钢和低合金钢锻件
 */

public class Forging extends Component {
    public Forging() {
        super("碳钢和低合金钢锻件");
        add(new Straight(this));
        add(new Inclined(this));
    }

    @Override
    public float[] getInputRange() {
        return new float[]{0, 4000};
    }

    @Override
    public int getImage() {
        return R.drawable.forging;
    }
}
