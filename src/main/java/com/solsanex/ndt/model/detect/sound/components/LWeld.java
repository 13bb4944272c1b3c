/*
 * Level-based part that registers seven child items from the lWeld package, each constructed with
 * this part so it reads the chosen level and thickness. The items keep their insertion order in
 * getChildren, and getImage returns this part's drawable resource.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.lWeld.DAC;
import com.solsanex.ndt.model.detect.sound.lWeld.HorizontalDetect;
import com.solsanex.ndt.model.detect.sound.lWeld.ProbSelection;
import com.solsanex.ndt.model.detect.sound.lWeld.VerticalDetect;

/**
 * L型焊接接头
 */

public class LWeld extends Component.LevelComponent {
    public LWeld() {
        super("L型焊接接头");
        add(new VerticalDetect.Inclined(this));
        add(new VerticalDetect.Straight(this));
        add(new HorizontalDetect.Inclined(this));
        add(new ProbSelection.Straight(this));
        add(new ProbSelection.Inclined(this));
        add(new DAC.Block(this));
        add(new DAC.Sensitivity(this));
    }

    @Override
    public int getImage() {
        return R.drawable.lweld;
    }
}
