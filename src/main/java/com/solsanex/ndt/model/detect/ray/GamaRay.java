/*
 * Models gamma-ray inspection. It offers fixed lists of source nuclides, shielding materials and
 * films. Once setRayType picks a nuclide, it builds the matching source-strength and exposure-time
 * objects that the later calculations read. calculateExposeTime, calculateSafeDistance and
 * onCiDataReady all dereference those objects, so setRayType must run first or they fail with a
 * NullPointerException. Safe distances combine the selected strength, the exposure model's
 * constant and the thicknesses held in the shared RayDetect.
 */
package com.solsanex.ndt.model.detect.ray;

import android.os.Bundle;

import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;

import java.util.ArrayList;
import java.util.List;

public class GamaRay extends Ray {

    //射线类型
    private final List<IShowable> mRayType;
    //射线强度
    private final List<RayStrong> mRayStrong;
    //防护材料
    private final List<IShowable> mProtectiveMaterials;
    //胶片
    private final List<IShowable> mFilms;

    //核素强度
    private RayStrong mSelected;

    /**
     * Null until setRayType chooses a nuclide, and replaced together with mSelected on each
     * choice.
     */
    private GamaExposeTime mExposeTime;

    //射线检测对象
    private RayDetect mRayDetect;

    public GamaRay(RayDetect rayDetect) {
        mRayDetect = rayDetect;
        mRayStrong = new ArrayList<>();

        mRayType = new ArrayList<>();

        // These names are the keys that setRayType switches on, so a new nuclide needs a matching
        // case there as well.
        mRayType.add(new RayString("Ir192"));
        mRayType.add(new RayString("Se75"));
        mRayType.add(new RayString("Co60"));

        mProtectiveMaterials = new ArrayList<>();
        mProtectiveMaterials.add(new ProtectiveMaterial.Concrete_Gama());
        mProtectiveMaterials.add(new ProtectiveMaterial.Steel_Gama());
        mProtectiveMaterials.add(new ProtectiveMaterial.Lead_Gama());
        mProtectiveMaterials.add(new ProtectiveMaterial.Tungsten());
        mProtectiveMaterials.add(new ProtectiveMaterial.Uranium());
        mProtectiveMaterials.add(new ProtectiveMaterial.Aluminium());

        mFilms = new ArrayList<>();
        mFilms.add(new RayString("AGFA C7"));
        mFilms.add(new RayString("AGFA C4"));
        mFilms.add(new RayString("天津V"));
        mFilms.add(new RayString("Kodak AA400"));
        mFilms.add(new RayString("Fuji IX100"));
        mFilms.add(new RayString("Fuji IX80"));
        mFilms.add(new RayString("富明威IXQ100HD"));
    }

    @Override
    public List<IShowable> getType() {
        return mRayType;
    }

    @Override
    public List<RayStrong> getStrong() {
        return mRayStrong;
    }

    @Override
    public List<IShowable> getProtectiveMaterials() {
        return mProtectiveMaterials;
    }

    @Override
    public List<IShowable> getFilms() {
        return mFilms;
    }

    @Override
    public float calculateExposeTime() {
        return mExposeTime.calculateTime();
    }

    @Override
    public Bundle calculateSafeDistance() throws IllegalArgumentException {
        Bundle bundle = new Bundle();
        //剂量率常数
        double kr = mExposeTime.getKr();
        //放射源强度
        double strong = mSelected.getStrong();
        // a is the square of the unattenuated distance, and each result below is the square root
        // of a divided by an attenuation factor.
        double a = kr * strong / 1.1E-3;

        //射线穿透厚度
        float penetrateThickness = mRayDetect.penetrateThickness;
        //穿透厚度对应的半价层数
        double halfLayers = penetrateThickness / 14.0f;
        // Example: a penetrated thickness of 28 gives 2 half layers and a factor of 4, so the
        // "second" distance is half the "first".
        double factor = Math.pow(2.0d, halfLayers);

        //防护材料厚度对应的衰减系数
        double shield = Math.pow(2.0d, mRayDetect.materialThickness / getProtectiveMaterial().getHalfLayer(getRayType()));

        // The four keys give the distance with no attenuation, with the workpiece only, with the
        // shield only, and with both; the two factors multiply because their halvings add in the
        // exponent.
        bundle.putFloat("first", (float) Math.sqrt(a));
        bundle.putFloat("second", (float) Math.sqrt(a / factor));
        bundle.putFloat("third", (float) Math.sqrt(a / shield));
        bundle.putFloat("fourth", (float) Math.sqrt(a / (factor * shield)));

        return bundle;
    }

    @Override
    public void setRayType(RayString rs) {
        super.setRayType(rs);

        //放射源强度
        RayStrong original = mSelected;

        // An unknown name matches no case and keeps the previous strength and exposure objects.
        switch (rs.getName()) {
            case "Ir192":
                mSelected = new RayStrong.Ir192();
                mExposeTime = new GamaExposeTime.Ir192(mRayDetect);
                break;
            case "Se75":
                mSelected = new RayStrong.Se75();
                mExposeTime = new GamaExposeTime.Se75(mRayDetect);
                break;
            case "Co60":
                mSelected = new RayStrong.Co60();
                mExposeTime = new GamaExposeTime.Co60(mRayDetect);
                break;
        }

        // Carries the entered source strength over to the new nuclide object, so switching type
        // does not reset it. On the first choice original is null and the new object keeps its
        // default.
        if (original != null) {
            mSelected.setStrong(original.getStrong());
        }
    }

    /**
     * Ci 数据就绪，返回计算结果
     */
    public double onCiDataReady(long start, float ci) {
        // Start and Ci are both set before calculate, which reads them from the selected nuclide
        // object.
        mSelected.setStart(start);
        mSelected.setCi(ci);
        return mSelected.calculate();
    }

    public RayStrong getSelectedStrong() {
        return mSelected;
    }

    @Override
    public String getName() {
        return "γ射线";
    }
}
