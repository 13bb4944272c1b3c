/*
 * Builds the fixed option lists and label tables for magnetic particle (powder) detection: the
 * applicable standard, workpiece geometries, surface states, coercivity classes, one quality level
 * with its image, and four string tables. Every list is filled once in the constructor. Each
 * getter returns that same mutable list, so a change made through one getter is seen by every
 * other caller of this instance.
 */
package com.solsanex.ndt.model.detect;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.ray.QualityLevel;

import java.util.ArrayList;
import java.util.List;

// 常量列表

public class PowderConstants {
    /**
     * Unlike the other lists, this one is created at its declaration, and the constructor only
     * adds its single entry.
     */
    private final List<IShowable> mStandards = new ArrayList<>();
    /**
     * PowderDetect.getComponentDiameter compares geometry against 管材, 非圆筒形 and 圆柱 by exact string,
     * so renaming a label here changes which formula applies.
     */
    private final List<IShowable> mGeometry;
    private final List<IShowable> mSurface;
    private final List<IShowable> mCoercivity;
    private final List<IShowable> mQualityLevels;
    /**
     * These are flat label lists in which empty strings stand for blank entries, so positions
     * matter; for example, mTable1 and mTable4 alternate a label and a blank.
     */
    private final List<String> mTable1;
    private final List<String> mTable2;
    private final List<String> mTable3;
    private final List<String> mTable4;

    public PowderConstants() {
        // 适用标准
        mStandards.add(new RayString("NB/T 47013.4-2015"));
        // 工件几何形状
        mGeometry = new ArrayList<>();
        // getGeometry returns the entries in this insertion order.
        mGeometry.add(new RayString("板材"));
        mGeometry.add(new RayString("管材"));
        mGeometry.add(new RayString("非圆筒形"));
        mGeometry.add(new RayString("圆柱"));
        // 工件表面状态
        mSurface = new ArrayList<>();
        mSurface.add(new RayString("光洁"));
        mSurface.add(new RayString("粗糙"));
        // 矫顽力
        mCoercivity = new ArrayList<>();
        mCoercivity.add(new RayString("高矫顽力"));
        mCoercivity.add(new RayString("低矫顽力"));
        // 磁粉检测缺陷质量分级
        mQualityLevels = new ArrayList<>();
        // Pairs the display name with a drawable resource id from R.
        mQualityLevels.add(new QualityLevel("磁粉检测", R.drawable.img_powder));

        mTable1 = new ArrayList<>();
        mTable1.add("磁化方法");mTable1.add("");mTable1.add("磁化载体");mTable1.add("");mTable1.add("磁化时机");mTable1.add("");
        mTable2 = new ArrayList<>();
        mTable2.add("");mTable2.add("交流电");mTable2.add("直流电");mTable2.add("连续法");mTable2.add("");mTable2.add("");mTable2.add("剩磁法");mTable2.add("");mTable2.add("");
        mTable3 = new ArrayList<>();
        mTable3.add("");mTable3.add("");
        mTable4 = new ArrayList<>();
        mTable4.add("线圈法");mTable4.add("");mTable4.add("正中放置电流（A）");mTable4.add("");mTable4.add("偏心放置电流（A）");mTable4.add("");
    }

    public List<IShowable> getGeometry() {
        return mGeometry;
    }

    public List<IShowable> getSurface() {
        return mSurface;
    }

    public List<IShowable> getCoercivity() {
        return mCoercivity;
    }

    public List<IShowable> getStandards() {
        return mStandards;
    }

    public List<String> getTable1() {
        return mTable1;
    }

    public List<String> getTable2() {
        return mTable2;
    }

    public List<String> getTable3() {
        return mTable3;
    }

    public List<String> getTable4() {
        return mTable4;
    }

    public List<IShowable> getQualityLevels() {
        return mQualityLevels;
    }
}
