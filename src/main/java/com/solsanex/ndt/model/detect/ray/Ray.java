/*
 * Abstract radiography machine that holds a type and a chosen protective material. Subclasses
 * supply the selectable strengths, types, films and materials, as well as the safe-distance and
 * exposure-time calculations. The type must be set before getRayType is read, because that getter
 * dereferences it.
 */
package com.solsanex.ndt.model.detect.ray;

import android.os.Bundle;

import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;

import java.util.List;

/**
 * 射线机
 *
 */
public abstract class Ray implements IShowable {
    private RayString rayType;
    private ProtectiveMaterial mProtectiveMaterial;

    public Ray() {

    }

    public void setRayType(RayString rayType) {
        this.rayType = rayType;
    }

    /**
     * Returns the wrapped name. It throws NullPointerException if setRayType has not been called.
     */
    public String getRayType() {
        return rayType.getName();
    }

    public void setProtectiveMaterial(ProtectiveMaterial mProtectiveMaterial) {
        this.mProtectiveMaterial = mProtectiveMaterial;
    }

    public ProtectiveMaterial getProtectiveMaterial() {
        return mProtectiveMaterial;
    }

    /**
     * Each subclass supplies its own option lists. Shared state here is only the type and the
     * material.
     */
    public abstract List<RayStrong> getStrong();

    public abstract List<IShowable> getType();

    public abstract List<IShowable> getFilms();

    public abstract List<IShowable> getProtectiveMaterials();

    /**
     * @throws IllegalArgumentException
     * @description 计算安全距离
     */
    public abstract Bundle calculateSafeDistance() throws IllegalArgumentException;

    /**
     * 计算曝光时间
     */
    public abstract float calculateExposeTime();
}
