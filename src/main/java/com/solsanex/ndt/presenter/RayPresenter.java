/*
 * Drives a radiographic detection calculator screen by writing every selection or typed value into
 * one shared RayDetect model, recomputing derived values from it and pushing them back to the
 * view. RayDetectConstants is built over that same model, so the option lists it returns depend on
 * earlier selections. The steps build on each other: standard, then ray, then ray type, then
 * level, component and size, then penetrate method. Several handlers read mRay, component or
 * penetrateMethod and assume an earlier step has set them. Safe-distance and exposure-time
 * calculations run on a Poster worker and post their result or error back to the UI.
 */
package com.solsanex.ndt.presenter;

import android.os.Bundle;

import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.ExposeTimeActivity;
import com.solsanex.ndt.adapter.ImagePreviewActivity;
import com.solsanex.ndt.contract.RayDetectContract;
import com.solsanex.ndt.model.Pair;
import com.solsanex.ndt.model.Spec;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.model.detect.ray.Blackness;
import com.solsanex.ndt.model.detect.ray.GamaRay;
import com.solsanex.ndt.model.detect.ray.ImageQualityInstrument;
import com.solsanex.ndt.model.detect.ray.ProtectiveMaterial;
import com.solsanex.ndt.model.detect.ray.QualityLevel;
import com.solsanex.ndt.model.detect.ray.Ray;
import com.solsanex.ndt.model.detect.ray.RayDetect;
import com.solsanex.ndt.model.detect.ray.RayDetectConstants;
import com.solsanex.ndt.model.detect.ray.XRay;
import com.solsanex.ndt.util.Poster;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.ErrorFactory;

import java.math.BigDecimal;
import java.util.List;

import static com.solsanex.lib.util.NumberUtil.parseFloat;

public class RayPresenter extends NdtBasePresenter<RayDetectContract.View> implements RayDetectContract.Presenter {
    private Poster mPoster;
    /**
     * The single mutable model shared by every handler; inputs are stored here and every
     * calculation reads from it, so the order in which fields are set matters.
     */
    private RayDetect mRayDetect;
    /**
     * Constructed over mRayDetect, so lists such as getRays or getSpecs reflect whatever is
     * selected in the model at the moment of the call.
     */
    private RayDetectConstants mRayDetectConstants;

    public RayPresenter(RayDetectContract.View view) {
        super(view);
        // Runs the two long calculations in the background and posts their results to the UI; it
        // is stopped in stop().
        mPoster = new Poster();

        mRayDetect = new RayDetect();
        mRayDetectConstants = new RayDetectConstants(mRayDetect);
    }

    @Override
    public void start() {
        // Only lists that need no earlier choice are shown here; rays are shown later because they
        // depend on the chosen standard.
        getView().showStandards(mRayDetectConstants.getStandards());
        getView().showLevel(mRayDetectConstants.getLevels());
        getView().showComponent(mRayDetectConstants.getComponents());
        getView().showBlackness(mRayDetectConstants.getBlacknesses());
        getView().showQualityLevels(mRayDetectConstants.getQualityLevels());
    }

    @Override
    public void selectStandard(IShowable rayString) {
        // The standard must be stored before getRays is called, because the constants read it from
        // the shared model.
        this.mRayDetect.standard = (RayString) rayString;
        getView().showRays(mRayDetectConstants.getRays());
    }

    @Override
    public void selectRay(IShowable ray) {
        Ray r = (Ray) ray;
        this.mRayDetect.mRay = r;
        getView().showRayTypes(r.getType());
        getView().showProtectiveMaterial(mRayDetect.mRay.getProtectiveMaterials());

        // Gamma rays are labelled by ray type and take no voltage input; any other ray gets the
        // machine-model label and the voltage field.
        if (r instanceof GamaRay) {
            getView().updateTypeLabel("射线类型");
            getView().hideVoltage();
        } else {
            getView().updateTypeLabel("射线机型号");
            getView().showVoltage();
        }
    }

    @Override
    public void selectType(IShowable type) {
        this.mRayDetect.mRay.setRayType((RayString) type);

        // A ray type with no getStrong value hides the Ci field; otherwise the field is prefilled
        // with 100.
        if (mRayDetect.mRay.getStrong() == null) {
            getView().hideCi();
        } else {
            getView().showCi(String.valueOf(100));
        }

        getView().showFilm(mRayDetect.mRay.getFilms());
        // The allowed thickness range depends on the ray type, so it is rechecked after the type
        // changes.
        checkComponentRange();
    }

    /**
     * Only meaningful for a GamaRay with a selected strong entry; the parsed value is written into
     * that entry.
     */
    @Override
    public void ciChanged(String ci) {
        ((GamaRay) mRayDetect.mRay).getSelectedStrong().setStrong(parseFloat(ci));
    }

    @Override
    public void focusChanged(String s) {
        mRayDetect.legalFocus = parseFloat(s);
        updateMinimalFocus();
    }

    @Override
    public void realFocusChanged(String s) {
        mRayDetect.focus = parseFloat(s);

        // The real focus feeds both the PXJ value and the penetrate times, so both are recomputed.
        checkPXJ();
        checkPenetrateTimes();
    }

    @Override
    public void selectLevel(IShowable level) {
        mRayDetect.level = (RayString) level;

        // The level affects the thickness range, the line and hole values and the minimal focus,
        // so all three are refreshed.
        checkComponentRange();
        updateImageQualityInstrument();
        updateMinimalFocus();
    }

    @Override
    public void selectComponent(IShowable component) {
        mRayDetect.component = (RayString) component;
        // Sizes are reset so a previous component's thickness and diameter do not drive the
        // penetrate-method default until a spec or size is entered.
        mRayDetect.thickness = 0;
        mRayDetect.diameter = 0;
        // Only the pipe component ("管") offers a spec list; other components hide the spec and
        // penetrate-times rows.
        if ("管".equals(mRayDetect.getComponent())) {
            getView().showSpec2(mRayDetectConstants.getSpecs());
        } else {
            getView().hideSpec2();
            getView().hidePenetrateTimes();
        }

        checkComponentRange();
        choosePenetrateMethod();
    }

    @Override
    public void selectSpec(IShowable iSpec) {
        Spec spec = (Spec) iSpec;
        // A spec sets thickness and diameter together, and the default penetrate method is chosen
        // again from them.
        mRayDetect.thickness = spec.getT();
        mRayDetect.diameter = spec.getD();

        choosePenetrateMethod();
    }

    @Override
    public void selectPenetrateMethod(IShowable iMethod) {
        // Stored first because checkWeldWidth and checkPXJ compare it against "双壁双影".
        mRayDetect.penetrateMethod = (RayString) iMethod;

        checkWeldWidth();
        updatePenetrateThickness();
        // The view receives both the current focus and the newly calculated one.
        float newF = mRayDetect.calculateFocus();
        getView().updateFocus(mRayDetect.focus, newF);
        checkPXJ();
        checkPenetrateTimes();
    }

    @Override
    public void penetrateThicknessChanged(String s) {
        // Parsed with a default of 0; minimal focus, line and hole values and the maximum electric
        // value all depend on it.
        this.mRayDetect.penetrateThickness = parseFloat(s, 0);
        updateMinimalFocus();
        updateImageQualityInstrument();

        updateMaxElectric();
    }

    @Override
    public void pipeD0Changed(String s) {
        float temp = parseFloat(s, 0);
        if (mRayDetect.component.equals("管")) {
            this.mRayDetect.diameter = temp;

            // For pipes the value is the outer diameter: 120 shows the penetrate length and 80
            // hides it; for other components the value is stored as panel instead.
            if (temp > 100) {
                getView().showPenetrateLength(String.valueOf(mRayDetect.penetrateLength));
            } else {
                getView().hidePenetrateLength();
            }
        } else {
            this.mRayDetect.panel = temp;
        }

        choosePenetrateMethod();
    }

    @Override
    public void pipeTChanged(String s) {
        try {
            mRayDetect.thickness = parseFloat(s, 0);
            choosePenetrateMethod();
        } catch (NumberFormatException e) {
            // A bad number is only printed; the thickness keeps its previous value and no method
            // is chosen.
            e.printStackTrace();
        }
    }

    @Override
    public void spareHeight(String s) {
        mRayDetect.spareHeight = parseFloat(s);
        checkPXJ();
    }

    @Override
    public void selectFilm(IShowable film) {
        mRayDetect.film = (RayString) film;
    }

    @Override
    public void selectBlackness(IShowable blackness) {
        mRayDetect.mBlackness = (Blackness) blackness;
    }

    @Override
    public void blacknessChanged(String s) {
        float b = parseFloat(s);
        // Going through String.valueOf keeps the typed decimal: 2.5 becomes BigDecimal 2.5 rather
        // than the float's binary expansion.
        mRayDetect.mBlackness = new Blackness(new BigDecimal(String.valueOf(b)));
    }

    @Override
    public void weldWidthChanged(String width) {
        mRayDetect.weldWidth = parseFloat(width);
        // Weld width feeds the PXJ calculation, so it is redone.
        checkPXJ();
    }

    @Override
    public void selectMaterial(IShowable material) {
        mRayDetect.mRay.setProtectiveMaterial((ProtectiveMaterial) material);
    }

    @Override
    public void materialThicknessChanged(String thickness) {
        mRayDetect.materialThickness = parseFloat(thickness);
    }

    @Override
    public void voltageChanged(String v) {
        try {
            // Only meaningful for X rays; the voltage field is hidden for gamma rays in selectRay.
            XRay ray = (XRay) mRayDetect.mRay;
            String type = ray.getRayType();
            // Everything but the last character of the ray type is parsed as the limit t, so a
            // type of 250 plus one trailing character gives t = 250.
            int t = Integer.parseInt(type.substring(0, type.length() - 1));
            ray.voltage = v.length() == 0 ? 0 : Integer.parseInt(v);
            // An over-limit voltage is still stored; the error only warns the user.
            if (ray.voltage > t) {
                getView().handleError(ErrorFactory.paramError("你输入的电压值太大"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void electricChanged(String electric) {
        try {
            XRay ray = (XRay) mRayDetect.mRay;
            // Empty text counts as 0; non-numeric text is caught and leaves the previous value.
            ray.electric = electric.length() == 0 ? 0 : Integer.parseInt(electric);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calculateSafeDistance() {
        mPoster.work(() -> {
            try {
                Bundle bundle = mRayDetect.mRay.calculateSafeDistance();
                mPoster.postUI(() -> getView().showSafeDistance(bundle));
            } catch (IllegalArgumentException e) {
                // IllegalArgumentException from the model is turned into a parameter error on the
                // UI thread.
                mPoster.postUI(() -> getView().handleError(ErrorFactory.paramError(e.getMessage())));
            }
        });
    }

    @Override
    public void selectQualityLevel(IShowable qualityLevel) {
        mRayDetect.mQualityLevel = (QualityLevel) qualityLevel;
    }

    @Override
    public void viewQualityLevel() {
        if (Validator.isNotNull(mRayDetect.mQualityLevel, getView(), "请先选择质量等级")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", mRayDetect.mQualityLevel.getName());
            bundle.putInt("drawable", mRayDetect.mQualityLevel.getImage());
            getView().toActivity(ImagePreviewActivity.class, bundle, null);
        }
    }

    @Override
    public void viewImageQuality() {
        // Images depend on the penetrate method's name; with no method res stays null and the
        // Validator prompts the user to choose one.
        int[] res = mRayDetect.penetrateMethod == null
                ? null : ImageQualityInstrument.getImages(mRayDetect.penetrateMethod.getName());
        if (Validator.isNotNull(res, getView(), "请先选择透照方式")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "像质计");
            bundle.putIntArray("drawables", res);
            getView().toActivity(ImagePreviewActivity.class, bundle, null);
        }
    }

    @Override
    public void calculateExposeTime() {
        if (mRayDetect.mRay instanceof XRay) {
            XRay ray = (XRay) mRayDetect.mRay;
            String type = ray.getRayType();
            float t = Integer.parseInt(type.substring(0, type.length() - 1));
            float max = ray.getMaxElectric();
            // The voltage is checked against the smaller of the type limit and getMaxElectric:
            // with t = 250, max = 200 and 220 entered, a confirm dialog appears and
            // realCalculateExposeTime runs only if the user accepts.
            if (ray.voltage > Math.min(t, max)) {
                getView().showDialog("计算曝光时间", "你输入的电压高于最高电压，是否继续？", (d, i) -> realCalculateExposeTime());
            } else {
                realCalculateExposeTime();
            }
        } else {
            realCalculateExposeTime();
        }
    }

    private void realCalculateExposeTime() {
        mPoster.work(() -> {
            try {
                Bundle bundle = new Bundle();
                float time = mRayDetect.mRay.calculateExposeTime();
                System.out.println("曝光时间：" + time);
                // The time is truncated, not rounded: 12.8 becomes 12.
                bundle.putInt("time", (int) time);
                // The hint flag is true only for X rays.
                bundle.putBoolean("hint", mRayDetect.mRay instanceof XRay);

                mPoster.postUI(() -> getView().toActivity(ExposeTimeActivity.class, bundle, null));
            } catch (IllegalArgumentException e) {
                mPoster.postUI(() -> getView().handleError(ErrorFactory.paramError(e.getMessage())));
            }
        });
    }

    @Override
    public void onCiDataReady(long time, float ci) {
        GamaRay ray = (GamaRay) mRayDetect.mRay;
        // The model combines the elapsed time and the measured Ci; the result is shown to one
        // decimal place.
        float res = (float) ray.onCiDataReady(time, ci);
        getView().showCi(NumberUtil.format(res, 1));
    }

    /**
     * 被检区域透照厚度范围：
     * Ir-192, B级检验，20 <= T <= 90; A级20 <= T <= 100
     * Se-75, B级检验，14 <= T <= 40; A级10 <= T <= 40
     * Co-60, B级检验，60 <= T <= 150; A级40 <= T <= 200
     */
    private void checkComponentRange() {
        String level = mRayDetect.getLevel();
        if (level == null) return;
        if (!"管".equals(mRayDetect.getComponent())) {
            return;
        }

        String rayType = this.mRayDetect.mRay.getRayType();
        // Any level other than "B" takes the A range, and any ray type not listed leaves the
        // view's range unchanged.
        switch (rayType) {
            case "Ir192":
                if ("B".equals(level)) {
                    getView().updatePaneRange(20, 90);
                } else {
                    getView().updatePaneRange(20, 100);
                }
                break;
            case "Se75":
                if ("B".equals(level)) {
                    getView().updatePaneRange(14, 40);
                } else {
                    getView().updatePaneRange(10, 40);
                }
                break;
            case "Co60":
                if ("B".equals(level)) {
                    getView().updatePaneRange(60, 150);
                } else {
                    getView().updatePaneRange(40, 200);
                }
                break;
        }
    }

    private void choosePenetrateMethod() {
        if (mRayDetect.component == null) return;
        if (mRayDetect.component.equals("管")) {
            // A diameter of 100 splits the large-pipe and small-pipe method lists; non-pipe
            // components always default to the first panel method.
            if (mRayDetect.diameter > 100) {
                // 外径大于650时默认选第4项，否则第3项
                int defaultItem = 2;
                if (mRayDetect.diameter > 650) {
                    defaultItem = 3;
                }
                getView().showPenetrateMethod(mRayDetectConstants.getPipePenetrateLarge(), defaultItem);
            } else {
                // 壁厚小于8且4倍焊缝宽度小于外径时默认选第1项，否则第2项
                boolean defaultPenetrate = mRayDetect.thickness < 8 &&  mRayDetect.weldWidth * 4 < mRayDetect.diameter ;
                getView().showPenetrateMethod(mRayDetectConstants.getPipePenetrateSmall(), !defaultPenetrate ? 1 : 0);
            }
        } else {
            getView().showPenetrateMethod(mRayDetectConstants.getPanelPenetrate(), 0);
        }
    }

    private void updatePenetrateThickness() {
        // The model recomputes penetrateThickness from the chosen method and sizes, and the view
        // shows the new value.
        mRayDetect.calculatePenetrateThickness();
        getView().updatePenetrateThickness(String.valueOf(mRayDetect.penetrateThickness));
    }

    private void checkPXJ() {
        // PXJ is calculated and shown only for the "双壁双影" method; a penetrate method must already
        // be selected.
        if (mRayDetect.penetrateMethod.equals("双壁双影")) {
            mRayDetect.calculatePXJ();
            getView().showPXJ(NumberUtil.format(mRayDetect.pxj, 1));
        } else {
            getView().hidePXJ();
        }
    }

    private void checkWeldWidth() {
        if (mRayDetect.penetrateMethod.equals("双壁双影")) {
            // The weld-width range runs from the thickness to twice it, so thickness 5 gives 5 to
            // 10.
            getView().showWeldWidth(mRayDetect.thickness, mRayDetect.thickness * 2);
        } else {
            getView().hideWeldWidth();
        }
    }

    private void checkPenetrateTimes() {
        // Penetrate times and length are calculated only for pipes.
        if ("管".equals(mRayDetect.getComponent())) {
            mRayDetect.calculatePenetrateTimes();
            getView().showPenetrateTimes(String.valueOf(mRayDetect.penetrateTimes));
            getView().showPenetrateLength(String.valueOf(mRayDetect.penetrateLength));
        } else {
            getView().hidePenetrateTimes();
            getView().hidePenetrateLength();
        }
    }

    private void updateImageQualityInstrument() {
        List<Pair> linePairs = mRayDetect.getLineValue();
        List<Pair> holePairs = mRayDetect.getHoleValue();

        // A null list is skipped, so the view keeps whatever block it last showed.
        if (linePairs != null) {
            getView().showLineBlock(linePairs);
        }
        if (holePairs != null) {
            getView().showHoleBlock(holePairs);
        }
    }

    private void updateMinimalFocus() {
        mRayDetect.calculateMinimalFocus();
        getView().updateMinimalFocus(mRayDetect.minimalFocus);
    }

    private void updateMaxElectric() {
        if (mRayDetect.mRay instanceof XRay) {
            // Only X rays have a maximum electric value to show.
            getView().showMaxVoltage(String.valueOf(((XRay) mRayDetect.mRay).getMaxElectric()));
        }
    }

    @Override
    public void stop() {
        // Stops the Poster that carries the background calculations.
        mPoster.stop();
    }
}
