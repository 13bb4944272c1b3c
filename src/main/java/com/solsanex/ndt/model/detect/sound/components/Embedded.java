/*
 * Level-based part that registers seven child items from the embedded package, including a
 * straight vertical detect. Each item is handed this part, so it reads the level and thickness set
 * on it. The order of the add calls fixes the getChildren order, and getImage supplies its
 * drawable resource id.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.embedded.DAC;
import com.solsanex.ndt.model.detect.sound.embedded.HorizontalDetect;
import com.solsanex.ndt.model.detect.sound.embedded.ProbSelection;
import com.solsanex.ndt.model.detect.sound.embedded.VerticalDetect;

/**
 * 嵌入式接管与筒体对接接头
 */

public class Embedded extends Component.LevelComponent {
    public Embedded() {
        super("嵌入式接管与筒体（封头）对接接头");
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
        return R.drawable.embedded;
    }
}
