/*
 * Holds one inspection selection: the chosen standard, quality level and component, kept in public
 * mutable fields. Each instance also builds its own fresh set of constants.
 */
package com.solsanex.ndt.model.detect.sound;

import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.model.detect.ray.QualityLevel;

/**
 * 超声检测的标准、质量等级与部件
 */

public class SoundDetect {
    public final SoundDetectConstants mConstants;
    public RayString mStandard; // 标准
    public QualityLevel mQualityLevel; // 质量等级
    public Component mComponent; // 检测的部件

    public SoundDetect() {
        mConstants = new SoundDetectConstants();
    }
}
