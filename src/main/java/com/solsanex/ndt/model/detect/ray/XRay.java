/*
 * X-ray variant of Ray. It offers tube types, protective materials and the films of its own
 * XExposeTime, and turns the shared RayDetect fields plus its public electric and voltage into an
 * exposure time, safe distances and a maximum current. Callers set voltage, and electric, which
 * starts at 5, before calculating, since both are copied into XExposeTime on each
 * calculateExposeTime call.
 */
package com.solsanex.ndt.model.detect.ray;

import android.os.Bundle;

import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class XRay extends Ray {

    /**
     * Holds 59 values for thicknesses 2 through 60, with entry k for thickness k + 2;
     * getMaxElectric reads them.
     */
    private final int[] ELECTRICS = new int[]{
            115, 123, 131, 139, 147, 155, 162, 170, 177, 184, 191, 197, 204, 211, 217,
            223, 230, 236, 242, 248, 254, 260, 266, 272, 278, 284, 290, 296, 301, 307, 313, 318,
            324, 330, 335, 341, 346, 352, 358, 363, 369, 374, 380, 385, 390, 396, 401, 407, 412,
            417, 423, 428, 433, 439, 444, 449, 454, 459, 464
    };
    private final List<IShowable> types;
    private final List<IShowable> mProtectiveMaterials;
    public int electric = 5; // 管电流
    public int voltage; // 管电压
    private XExposeTime mExposeTime;
    private RayDetect mRayDetect;

    public XRay(RayDetect rayDetect) {
        mRayDetect = rayDetect;
        mExposeTime = new XExposeTime(rayDetect);

        types = new ArrayList<>();
        types.add(new RayString("1605"));
        types.add(new RayString("1805"));
        types.add(new RayString("2005"));
        types.add(new RayString("2305"));
        types.add(new RayString("2505"));
        types.add(new RayString("2805"));
        types.add(new RayString("3005"));
        types.add(new RayString("3505"));

        mProtectiveMaterials = new ArrayList<>();
        mProtectiveMaterials.add(new ProtectiveMaterial.Concrete_X());
        mProtectiveMaterials.add(new ProtectiveMaterial.Steel_X());
        mProtectiveMaterials.add(new ProtectiveMaterial.Lead_X());
    }

    @Override
    public List<IShowable> getType() {
        return types;
    }

    @Override
    public List<RayStrong> getStrong() {
        // This ray kind has no decaying source list, so callers get null rather than an empty
        // list.
        return null;
    }

    @Override
    public List<IShowable> getProtectiveMaterials() {
        return mProtectiveMaterials;
    }

    @Override
    public List<IShowable> getFilms() {
        return mExposeTime.getFilms();
    }

    @Override
    public String getName() {
        return "X射线";
    }

    @Override
    public float calculateExposeTime() {
        mExposeTime.setElectric(electric);
        mExposeTime.setVoltage(voltage);
        float time = mExposeTime.calculateTime();
        // Rounds up only when the fractional part exceeds 0.4, then multiplies by 1000: 3.6 gives
        // 4000 and 3.2 gives 3000.
        float baseTime = (float) Math.floor(time);
        if (time - baseTime > 0.4) return (baseTime + 1f) * 1000;
        return baseTime * 1000;
    }

    @Override
    public Bundle calculateSafeDistance() throws IllegalArgumentException {
        Bundle bundle = new Bundle();
        // The arithmetic is integer, but 2000 * 10 * voltage / 1000 always equals 20 * voltage
        // exactly, e.g. voltage 200 gives 4000.
        double origin = 2000 * 10 * voltage / 1000;
        // The part factor uses thickness for the "管" component and panel otherwise; a value of 28
        // gives 2^2 = 4.
        double div = Math.pow(2, (mRayDetect.component.equals("管") ? mRayDetect.thickness :
                mRayDetect.panel) / 14f);
        // The shield factor uses the selected material's half-layer, looked up with the voltage as
        // a string; a material thickness of two half-layers gives 4.
        double shield = Math.pow(2, mRayDetect.materialThickness /
                getProtectiveMaterial().getHalfLayer(String.valueOf(voltage)));
        // The four keys hold the square root of origin with no reduction, with the part only, with
        // the shield only, and with both. With origin 4000, div 4 and shield 4 they are about
        // 63.2, 31.6, 31.6 and 15.8.
        bundle.putFloat("first", (float) Math.sqrt(origin));
        bundle.putFloat("second", (float) Math.sqrt(origin / div));
        bundle.putFloat("third", (float) Math.sqrt(origin / shield));
        bundle.putFloat("fourth", (float) Math.sqrt(origin / (div * shield)));
        return bundle;
    }

    public float getMaxElectric() {
        // Returns 0 outside 2..60. At exactly 60 the last entry is used, because lastIndex + 1
        // would pass the end. A thickness of 3.5 gives the points (1, 123) and (2, 131) at x =
        // 1.5.
        if (mRayDetect.penetrateThickness < 2 || mRayDetect.penetrateThickness > 60) return 0;
        int lastIndex = (int) Math.floor(mRayDetect.penetrateThickness) - 2;
        return mRayDetect.penetrateThickness == 60 ? ELECTRICS[ELECTRICS.length - 1] : (float)
                MathUtil.getPointY(lastIndex, ELECTRICS[lastIndex], lastIndex + 1,
                        ELECTRICS[lastIndex + 1], mRayDetect.penetrateThickness - 2);
    }
}
