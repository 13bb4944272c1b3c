/*
 * Shows the radiographic exposure form: every edit and selection in its input rows is passed to
 * the presenter, and the presenter drives the screen back through the view methods that fill
 * lists, set ranges and texts, and show or hide rows. onCreate must bind the views before wiring
 * any listener, and it calls the presenter's start last, once every listener is attached. The two
 * dialogs are built on first use and then reused for the life of the activity. Clicks on the
 * sensitivity, exposure-time and safe-distance texts arrive through onViewClicked and each becomes
 * one presenter request.
 */
package com.solsanex.ndt.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.RayDetectContract;
import com.solsanex.ndt.fragment.RayCiDialog;
import com.solsanex.ndt.fragment.SafeDistanceDialogFragment;
import com.solsanex.ndt.model.Pair;
import com.solsanex.ndt.model.Spec;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.presenter.RayPresenter;
import com.solsanex.ndt.widget.DetectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RayDetectActivity extends NdtBaseActivity<RayDetectContract.Presenter> implements RayDetectContract.View {

    /**
     * Created on the first showSafeDistance call and reused afterwards; each call gives it fresh
     * arguments.
     */
    private SafeDistanceDialogFragment mSafeDistanceDialogFragment;
    /**
     * Created on the first click of the intensity suffix; the presenter is attached only at
     * creation.
     */
    private RayCiDialog mRayCiDialog;

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate and is null until then.
     */
    DetectView mStandard;
    DetectView mSourceType;
    DetectView mIntensity;
    DetectView mEffectiveFocus;
    DetectView mGrade;
    DetectView mComponent;
    DetectView mSpec1;
    DetectView mSpec2;
    DetectView mSpareHeight;
    DetectView mPenetrateThick;
    DetectView mPenetrateMethod;
    DetectView mFilmType;
    DetectView mBlackness;
    DetectView mFocus;
    DetectView mWeldLength;
    DetectView mPenetrateTimes;
    DetectView mAveragePenetrateLength;
    DetectView mShieldMaterial;
    DetectView mShieldThick;
    DetectView mQualityGrade;
    DetectView mRayType;
    TextView mSensitivity;
    TextView mExposeTime;
    TextView mSafeDistance;
    DetectView mPxj;
    DetectView mVoltage;
    View mLineBlock;
    View mHoleBlock;
    View mTitleBlock;
    DetectView mElectric;
    DetectView mMaxVoltage;

    @Override
    protected RayDetectContract.Presenter createPresenter() {
        return new RayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ray_detect);
        // Must follow setContentView, because the binding looks the views up in that layout; every
        // field use below depends on it.
        ButterKnife.bind(this);
        // The intensity suffix opens a dialog that is created once and reused; the presenter
        // answers its choices.
        mIntensity.getSuffix().setOnClickListener(v -> {
            if (mRayCiDialog == null) {
                mRayCiDialog = new RayCiDialog();
                mRayCiDialog.setCI(getPresenter());
            }
            mRayCiDialog.show(getSupportFragmentManager(), RayCiDialog.class.getName());
        });
        mIntensity.setValueChanged(v -> getPresenter().ciChanged(v));
        mEffectiveFocus.setValueChanged(v -> getPresenter().focusChanged(v));
        mFocus.setValueChanged(v -> getPresenter().realFocusChanged(v));
        mSpec1.setValueChanged(v -> getPresenter().pipeD0Changed(v));
        mSpec2.setOnItemSelectedListener(selected -> {
            getPresenter().selectSpec(selected);
            Spec spec = (Spec) selected;
            mSpec1.setText(spec.getD());
            mSpec2.setText(spec.getT());
        });
        mSpec2.setValueChanged(v -> getPresenter().pipeTChanged(v));
        mPenetrateThick.setValueChanged(v -> getPresenter().penetrateThicknessChanged(v));
        mPenetrateMethod.setOnItemSelectedListener(selected -> getPresenter().selectPenetrateMethod(selected));
        mSpareHeight.setValueChanged(v -> getPresenter().spareHeight(v));
        // Focusing a field that holds exactly "0" empties it so typing replaces the zero; the
        // match is exact, so "0.0" or "00" stays.
        mSpareHeight.getInput().setOnFocusChangeListener((v, focused) -> {
            if (focused && mSpareHeight.getInputValue().equals("0")) {
                mSpareHeight.setText(null);
            }
        });
        mBlackness.setValueChanged(v -> getPresenter().blacknessChanged(v));
        mShieldMaterial.setOnItemSelectedListener(selected -> getPresenter().selectMaterial(selected));
        mShieldThick.setValueChanged(v -> getPresenter().materialThicknessChanged(v));
        mVoltage.setValueChanged(v -> getPresenter().voltageChanged(v));
        mElectric.setValueChanged(v -> getPresenter().electricChanged(v));
        mWeldLength.setValueChanged(v -> getPresenter().weldWidthChanged(v));
        mFilmType.setOnItemSelectedListener(selected -> getPresenter().selectFilm(selected));
        // Moves the wall-thickness input right by twice the row's left padding; the cast requires
        // its layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mSpec2.getInput().getLayoutParams();
        params.leftMargin = mSpec2.getPaddingLeft() * 2;
        mSpec2.getInput().setLayoutParams(params);
        // The header row reuses setBlock with two fixed side captions, so it must pass at least
        // two pairs; only the text of each pair is read.
        List<Pair> data = new ArrayList<>();
        data.add(new Pair(null, "射线源侧"));
        data.add(new Pair(null, "胶片侧"));
        setBlock("　　", data, mTitleBlock);
        // Called last so that anything start sends back through the view methods finds every
        // listener already in place.
        getPresenter().start();
    }

    /**
     * Target of the binding's click listeners for the three result texts; any other id falls
     * through and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sensitivity:
                getPresenter().viewImageQuality();
                break;
            case R.id.exposeTime:
                getPresenter().calculateExposeTime();
                break;
            case R.id.safeDistance:
                getPresenter().calculateSafeDistance();
                break;
        }
    }

    @Override
    public void showStandards(List<IShowable> data) {
        // The selection listener is attached before the list is set; the same order is kept in
        // each list method below.
        mStandard.setOnItemSelectedListener(selected -> getPresenter().selectStandard(selected));
        mStandard.setData(data);
    }

    @Override
    public void showRays(List<IShowable> data) {
        mSourceType.setOnItemSelectedListener(selected -> getPresenter().selectRay(selected));
        mSourceType.setData(data);
    }

    @Override
    public void showRayTypes(List<IShowable> data) {
        mRayType.setOnItemSelectedListener(selected -> getPresenter().selectType(selected));
        // More than five entries passes 4 as the second argument, otherwise 0: a six-item list
        // passes 4, a five-item list passes 0.
        mRayType.setData(data, data.size() > 5 ? 4 : 0);
    }

    @Override
    public void updateTypeLabel(String label) {
        mRayType.setLabel(label);
    }

    @Override
    public void showCi(String ci) {
        mIntensity.setVisibility(View.VISIBLE);
        mIntensity.setText(ci);
    }

    @Override
    public void hideCi() {
        mIntensity.setVisibility(View.GONE);
    }

    @Override
    public void showLevel(List<IShowable> data) {
        mGrade.setOnItemSelectedListener(selected -> getPresenter().selectLevel(selected));
        mGrade.setData(data, 1);
    }

    @Override
    public void showComponent(List<IShowable> data) {
        mComponent.setOnItemSelectedListener(selected -> getPresenter().selectComponent(selected));
        mComponent.setData(data);
    }

    /**
     * Switches the spec rows to pipe mode: both inputs are cleared, diameter is limited to 0 to
     * 4000 and wall thickness to 0 to 200, then the wall-thickness suffix gets its list with 0 as
     * the second argument.
     */
    @Override
    public void showSpec2(List<IShowable> data) {
        mSpec2.setVisibility(View.VISIBLE);
        mSpec2.setHint("壁厚");
        mSpec2.setRange(0.0F, 200.0F);
        mSpec2.setText(null);
        mSpec1.setHint("管径");
        mSpec1.setRange(0.0F, 4000.0F);
        mSpec1.setText(null);
        mSpec2.setSuffixData(data, 0);
    }

    /**
     * Back to plate mode: clears and relabels the first spec row but leaves its range as set
     * before; updatePaneRange supplies the plate range.
     */
    @Override
    public void hideSpec2() {
        mSpec2.setVisibility(View.GONE);
        mSpec1.setText(null);
        mSpec1.setHint("板厚");
    }

    @Override
    public void updatePaneRange(int min, int max) {
        mSpec1.setRange(min, max);
    }

    @Override
    public void showPenetrateMethod(List<IShowable> data, int index) {
        mPenetrateMethod.setData(data, index);
    }

    @Override
    public void updatePenetrateThickness(String thickness) {
        mPenetrateThick.setText(thickness);
    }

    @Override
    public void showFilm(List<IShowable> data) {
        mFilmType.setData(data);
    }

    @Override
    public void showBlackness(List<IShowable> data) {
        mBlackness.setOnItemSelectedListener(selected -> getPresenter().selectBlackness(selected));
        mBlackness.setSuffixData(data, 10);
    }

    /**
     * Shows the focus with one decimal place and sets the lower bound to min; Float.MAX_VALUE
     * leaves no practical upper bound.
     */
    @Override
    public void updateFocus(float focus, float min) {
        mFocus.setText(NumberUtil.format(focus, 1));
        mFocus.setRange(min, Float.MAX_VALUE);
    }

    /**
     * The first line of the label is six characters, so both spans start at index 6 and cover the
     * newline and the minimum-focus line, which is drawn in the tertiary text color at 12sp,
     * scaled by the screen's font metrics.
     */
    @Override
    public void updateMinimalFocus(float min) {
        SpannableString string = new SpannableString(String.format(Locale.getDefault(), "焦距（mm）\n最小焦距为%.1fmm", min));
        string.setSpan(new ForegroundColorSpan(color(R.color.textThird)), 6, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())), 6, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFocus.setLabel(string);
    }

    @Override
    public void showWeldWidth(float width, float max) {
        mWeldLength.setVisibility(View.VISIBLE);
        mWeldLength.setText(NumberUtil.format(width, 1));
        mWeldLength.setRange(0.0F, max);
    }

    @Override
    public void hideWeldWidth() {
        mWeldLength.setVisibility(View.GONE);
    }

    @Override
    public void showPXJ(String pxj) {
        mPxj.setVisibility(View.VISIBLE);
        mPxj.setText(pxj);
    }

    @Override
    public void hidePXJ() {
        mPxj.setVisibility(View.GONE);
    }

    @Override
    public void showPenetrateTimes(String times) {
        mPenetrateTimes.setVisibility(View.VISIBLE);
        mPenetrateTimes.setText(times);
    }

    @Override
    public void showPenetrateLength(String length) {
        mAveragePenetrateLength.setVisibility(View.VISIBLE);
        mAveragePenetrateLength.setText(length);
    }

    @Override
    public void hidePenetrateTimes() {
        mPenetrateTimes.setVisibility(View.GONE);
    }

    @Override
    public void hidePenetrateLength() {
        mAveragePenetrateLength.setVisibility(View.GONE);
    }

    @Override
    public void showProtectiveMaterial(List<IShowable> data) {
        mShieldMaterial.setData(data);
    }

    /**
     * Voltage, current and maximum voltage are always shown or hidden together.
     */
    @Override
    public void showVoltage() {
        mVoltage.setVisibility(View.VISIBLE);
        mElectric.setVisibility(View.VISIBLE);
        mMaxVoltage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVoltage() {
        mVoltage.setVisibility(View.GONE);
        mElectric.setVisibility(View.GONE);
        mMaxVoltage.setVisibility(View.GONE);
    }

    @Override
    public void showMaxVoltage(String voltage) {
        mMaxVoltage.setText(voltage);
    }

    @Override
    public void showLineBlock(List<Pair> data) {
        setBlock("线型", data, mLineBlock);
    }

    @Override
    public void showHoleBlock(List<Pair> data) {
        setBlock("孔型", data, mHoleBlock);
    }

    /**
     * The one fragment instance is reused; its arguments are replaced by the given bundle before
     * it is shown under its class-name tag.
     */
    @Override
    public void showSafeDistance(Bundle bundle) {
        if (mSafeDistanceDialogFragment == null) {
            mSafeDistanceDialogFragment = new SafeDistanceDialogFragment();
        }
        mSafeDistanceDialogFragment.setArguments(bundle);
        mSafeDistanceDialogFragment.show(getSupportFragmentManager(), SafeDistanceDialogFragment.class.getName());
    }

    /**
     * The view must contain TextViews with ids type, raySide and filmSide, and data must hold at
     * least two pairs: index 0 fills the ray-source side and index 1 the film side; fewer throws
     * IndexOutOfBoundsException.
     */
    private void setBlock(String type, List<Pair> data, View view) {
        ((TextView) view.findViewById(R.id.type)).setText(type);
        ((TextView) view.findViewById(R.id.raySide)).setText(data.get(0).getData());
        ((TextView) view.findViewById(R.id.filmSide)).setText(data.get(1).getData());
    }

    @Override
    public void showQualityLevels(List<IShowable> data) {
        mQualityGrade.setOnItemSelectedListener(selected -> getPresenter().selectQualityLevel(selected));
        // The suffix of the quality row does not select; it asks the presenter to show the
        // quality-level details.
        mQualityGrade.getSuffix().setOnClickListener(v -> getPresenter().viewQualityLevel());
        mQualityGrade.setData(data);
    }

    /**
     * The positive button runs the given listener; the negative button has no listener and only
     * dismisses.
     */
    @Override
    public void showDialog(String title, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null).show();
    }

}
