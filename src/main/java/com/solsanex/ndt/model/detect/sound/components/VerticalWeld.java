/*
 * Builds the longitudinal weld component from the verticalWeld package's item classes: vertical
 * and horizontal detection groups, straight and inclined probe selection, then the DAC block and
 * sensitivity groups, in that order. Each item is handed this instance. Apart from that wiring,
 * its own code only supplies the image resource.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.verticalWeld.DAC;
import com.solsanex.ndt.model.detect.sound.verticalWeld.HorizontalDetect;
import com.solsanex.ndt.model.detect.sound.verticalWeld.ProbSelection;
import com.solsanex.ndt.model.detect.sound.verticalWeld.VerticalDetect;

public class VerticalWeld extends Component.LevelComponent {
    public VerticalWeld() {
        super("I型（纵向）焊接接头");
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
        return R.drawable.vweld;
    }
}
