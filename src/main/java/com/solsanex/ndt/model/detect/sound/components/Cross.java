/*
 * Level-based part whose thickness range comes from its chosen letter. It registers six child
 * items from the cross package, each given this part so it reads the level and thickness set here.
 * The insertion order becomes the order of getChildren, and getImage returns its drawable id.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.cross.DAC;
import com.solsanex.ndt.model.detect.sound.cross.HorizontalDetect;
import com.solsanex.ndt.model.detect.sound.cross.ProbSelection;
import com.solsanex.ndt.model.detect.sound.cross.VerticalDetect;

/**
 * 十字焊接接头
 */

public class Cross extends Component.LevelComponent {
    public Cross() {
        super("十字焊接接头");
        add(new VerticalDetect.Inclined(this));
        add(new HorizontalDetect.Inclined(this));
        add(new ProbSelection.Straight(this));
        add(new ProbSelection.Inclined(this));
        add(new DAC.Block(this));
        add(new DAC.Sensitivity(this));
    }

    @Override
    public int getImage() {
        return R.drawable.cross;
    }
}
