/*
 * Level-based part that registers seven child items from the insert package: vertical, horizontal,
 * probe selection and DAC items. Each is given this part, so its answer follows the level and
 * thickness set here. The add order fixes the getChildren order, and getImage returns its drawable
 * resource.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.insert.DAC;
import com.solsanex.ndt.model.detect.sound.insert.HorizontalDetect;
import com.solsanex.ndt.model.detect.sound.insert.ProbSelection;
import com.solsanex.ndt.model.detect.sound.insert.VerticalDetect;

/**
 * 插入式接管角接接头
 */

public class Insert extends Component.LevelComponent {
    public Insert() {
        super("插入式接管角接接头");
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
        return R.drawable.insert;
    }
}
