/*
 * Builds the option lists for a sound inspection: one standard, the level letters A, B and C, ten
 * component instances, and five quality levels, each paired with a drawable. Every list is filled
 * once in the constructor, and the getters return the live lists. The component objects, with the
 * thickness and level later set on them, are therefore shared by every caller of one instance.
 */
package com.solsanex.ndt.model.detect.sound;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.model.detect.ray.QualityLevel;
import com.solsanex.ndt.model.detect.sound.components.Cross;
import com.solsanex.ndt.model.detect.sound.components.Embedded;
import com.solsanex.ndt.model.detect.sound.components.Forging;
import com.solsanex.ndt.model.detect.sound.components.Insert;
import com.solsanex.ndt.model.detect.sound.components.LWeld;
import com.solsanex.ndt.model.detect.sound.components.Panel;
import com.solsanex.ndt.model.detect.sound.components.Proper;
import com.solsanex.ndt.model.detect.sound.components.RingWeld;
import com.solsanex.ndt.model.detect.sound.components.TWeld;
import com.solsanex.ndt.model.detect.sound.components.VerticalWeld;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量等级
 * 部件
 * 标准
 * 等级
 */

public class SoundDetectConstants {
    private final List<IShowable> mStandards;
    private final List<IShowable> mLevels;
    private final List<IShowable> mComponents;
    private final List<IShowable> mQualityLevels;

    public SoundDetectConstants() {
        mStandards = new ArrayList<>();
        mStandards.add(new RayString("NB/T 47013.3-2015"));
        mLevels = new ArrayList<>();
        // These are the same letters that LevelComponent.getInputRange and LevelSpec test for.
        mLevels.add(new RayString("A"));
        mLevels.add(new RayString("B"));
        mLevels.add(new RayString("C"));
        mComponents = new ArrayList<>();
        // Each component constructor registers that part's child detect items, so building this
        // list builds the whole item tree. The order here is the order getComponents returns.
        mComponents.add(new VerticalWeld());
        mComponents.add(new RingWeld());
        mComponents.add(new TWeld());
        mComponents.add(new Insert()); // 插入式接管角接接头
        mComponents.add(new LWeld()); // L 型焊接接头
        mComponents.add(new Proper()); // 安放式接管与筒体（或封头）角接接头
        mComponents.add(new Embedded()); // 嵌入式接管与筒体（封头）对接接头
        mComponents.add(new Cross());
        mComponents.add(new Panel());
        mComponents.add(new Forging());
        mQualityLevels = new ArrayList<>();
        // Each quality level pairs a label with a drawable resource id.
        mQualityLevels.add(new QualityLevel("板材", R.drawable.img_zhiliang_bancai));
        mQualityLevels.add(new QualityLevel("锻件", R.drawable.img_zhiliang_duanjian));
        mQualityLevels.add(new QualityLevel("压力管道环向纵向焊接接头", R.drawable.img_zhiliang_yaliguandao));
        mQualityLevels.add(new QualityLevel("锅炉压力容器本体焊接接头", R.drawable.img_zhiliang_guolubenti));
        mQualityLevels.add(new QualityLevel("锅炉压力容器管子环向纵向焊接接头", R.drawable.img_zhiliang_guanzihuanxiang));
    }

    public List<IShowable> getLevels() {
        return mLevels;
    }

    public List<IShowable> getStandards() {
        return mStandards;
    }

    public List<IShowable> getComponents() {
        return mComponents;
    }

    public List<IShowable> getQualityLevels() {
        return mQualityLevels;
    }
}
