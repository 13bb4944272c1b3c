/*
 * Defines the T-shaped weld component as a LevelComponent whose constructor attaches seven items
 * from the tWeld package, each given this instance so it can read the component's state. Its own
 * code adds only the drawable; everything else comes from the parent class and the attached items.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.tWeld.DAC;
import com.solsanex.ndt.model.detect.sound.tWeld.HorizontalDetect;
import com.solsanex.ndt.model.detect.sound.tWeld.ProbSelection;
import com.solsanex.ndt.model.detect.sound.tWeld.VerticalDetect;

public class TWeld extends Component.LevelComponent {

    public TWeld() {
        super("T型焊接接头");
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
        return R.drawable.tweld;
    }
}
