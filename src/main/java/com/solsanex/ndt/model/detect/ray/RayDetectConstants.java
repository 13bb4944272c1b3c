/*
 * Builds, once per RayDetect, the fixed option lists that the ray-detection choices draw from:
 * standard, ray kind, level, component, pipe specs, penetration layouts for panels and for large
 * and small pipes, blackness values and quality levels. The constructor fills every list. Each
 * getter returns the same mutable ArrayList instance on every call, so a change made through one
 * caller is seen by all of them.
 */
package com.solsanex.ndt.model.detect.ray;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.Spec;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RayDetectConstants {

    private final List<IShowable> mStandards = new ArrayList<>();
    private final List<IShowable> mRays;
    private final List<IShowable> mLevels;
    private final List<IShowable> mComponents;
    private final List<IShowable> mSpecs;
    private final List<IShowable> mPanelPenetrate;
    private final List<IShowable> mPipePenetrateLarge;
    private final List<IShowable> mPipePenetrateSmall;
    private final List<IShowable> mBlacknesses;
    private final List<IShowable> mQualityLevels;

    /**
     * Both ray objects are built around the same RayDetect, so they read the same shared inputs
     * that the caller fills in later.
     */
    public RayDetectConstants(RayDetect rayDetect) {
        mStandards.add(new RayString("NB/T 47013.2-2015"));

        mRays = new ArrayList<>();
        // The XRay constructor also creates its own XExposeTime, which reads this same RayDetect.
        mRays.add(new XRay(rayDetect));
        mRays.add(new GamaRay(rayDetect));

        mLevels = new ArrayList<>();
        mLevels.add(new RayString("A"));
        mLevels.add(new RayString("AB"));
        mLevels.add(new RayString("B"));

        mComponents = new ArrayList<>();
        // XRay.calculateSafeDistance compares RayDetect.component against the same "管" string, so
        // these labels must stay identical to that check.
        mComponents.add(new RayString("平板"));
        mComponents.add(new RayString("管"));

        mSpecs = new ArrayList<>();
        // Each Spec pairs an integer with a float, and the list is kept in rising order of the
        // integer.
        mSpecs.add(new Spec(32, 3));
        mSpecs.add(new Spec(38, 3));
        mSpecs.add(new Spec(45, 4.5f));
        mSpecs.add(new Spec(57, 4.5f));
        mSpecs.add(new Spec(76, 5));
        mSpecs.add(new Spec(89, 6));
        mSpecs.add(new Spec(108, 6));
        mSpecs.add(new Spec(133, 6));
        mSpecs.add(new Spec(159, 7));
        mSpecs.add(new Spec(219, 8));
        mSpecs.add(new Spec(273, 9));
        mSpecs.add(new Spec(325, 10));
        mSpecs.add(new Spec(377, 12));
        mSpecs.add(new Spec(426, 14));
        mSpecs.add(new Spec(530, 16));
        mSpecs.add(new Spec(640, 18));

        mPanelPenetrate = new ArrayList<>();
        mPanelPenetrate.add(new RayString("单壁单影"));
        mPanelPenetrate.add(new RayString("环缝源在外"));
        mPanelPenetrate.add(new RayString("环缝源在内"));

        mPipePenetrateLarge = new ArrayList<>();
        mPipePenetrateLarge.add(new RayString("环缝源在外"));
        mPipePenetrateLarge.add(new RayString("环缝源在内"));
        mPipePenetrateLarge.add(new RayString("双壁单影"));
        mPipePenetrateLarge.add(new RayString("中心透照"));

        mPipePenetrateSmall = new ArrayList<>();
        mPipePenetrateSmall.add(new RayString("双壁双影"));
        mPipePenetrateSmall.add(new RayString("重直透照"));

        mBlacknesses = new ArrayList<>();
        // Makes 21 values from 2.0 to 4.0 in steps of 0.1, e.g. i = 5 gives 0.5 + 2 = 2.5.
        // BigDecimal keeps each value exact. XExposeTime maps a value v back to row v * 10 - 20,
        // so 2.5 becomes row 5.
        for (int i = 0; i <= 20; i++) {
            mBlacknesses.add(new Blackness(new BigDecimal("0.1").multiply(new BigDecimal(i)).add(new BigDecimal(2))));
        }

        // Each entry pairs a label with a drawable resource from R.
        mQualityLevels = new ArrayList<>();
        mQualityLevels.add(new QualityLevel("钢、镍、铜熔化焊焊接", R.drawable.img_zhiliang_ganghanjie));
        mQualityLevels.add(new QualityLevel("钢、镍、铜熔化焊环向焊接", R.drawable.img_zhiliang_ganghangjie_huan));
        mQualityLevels.add(new QualityLevel("铝制熔化焊焊接", R.drawable.img_zhiliang_lvhanjie));
        mQualityLevels.add(new QualityLevel("铝制熔化焊环向焊接", R.drawable.img_zhiliang_lvhanjie_huan));
        mQualityLevels.add(new QualityLevel("钛及钛合金熔化焊焊接", R.drawable.img_zhiliang_taihanjie));
        mQualityLevels.add(new QualityLevel("钛及钛合金熔化焊环向焊接", R.drawable.img_zhiliang_taihanjie_huan));
    }

    public List<IShowable> getLevels() {
        return mLevels;
    }

    public List<IShowable> getRays() {
        return mRays;
    }

    public List<IShowable> getStandards() {
        return mStandards;
    }

    public List<IShowable> getComponents() {
        return mComponents;
    }

    public List<IShowable> getSpecs() {
        return mSpecs;
    }

    public List<IShowable> getPanelPenetrate() {
        return mPanelPenetrate;
    }

    public List<IShowable> getPipePenetrateLarge() {
        return mPipePenetrateLarge;
    }

    public List<IShowable> getPipePenetrateSmall() {
        return mPipePenetrateSmall;
    }

    public List<IShowable> getBlacknesses() {
        return mBlacknesses;
    }

    public List<IShowable> getQualityLevels() {
        return mQualityLevels;
    }
}
