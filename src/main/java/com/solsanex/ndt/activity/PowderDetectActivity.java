/*
 * Lets the user set up a magnetic particle calculation and shows the resulting magnetisation
 * tables. Every dimension input passes its value straight to the presenter, which keeps all
 * inputs. The presenter sends back the choice lists through the show methods and shows or hides
 * inputs by view id. It fills the four result tables through updateTable. Each list gets its
 * selection listener before its data, so any selection that setData makes is already reported.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.ImagePreviewActivity;
import com.solsanex.ndt.contract.PowderContract;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.ray.QualityLevel;
import com.solsanex.ndt.presenter.PowderPresenter;
import com.solsanex.ndt.widget.DetectView;
import com.solsanex.ndt.widget.TableView;

import java.util.List;

/**
 * Magnetic particle calculator: the geometry picks the dimension inputs, and "计算" fills the
 * magnetisation tables from them.
 */
public class PowderDetectActivity extends NdtBaseActivity<PowderContract.Presenter> implements PowderContract.View {
    @BindView(R.id.standard)
    DetectView mStandard;
    @BindView(R.id.geometry)
    DetectView mGeometry;
    @BindView(R.id.surface)
    DetectView mSurface;
    @BindView(R.id.coercivity)
    DetectView mCoercivity;
    @BindView(R.id.thickness)
    DetectView mThickness;
    @BindView(R.id.outDiameter)
    DetectView mOutDiameter;
    @BindView(R.id.innerDiameter)
    DetectView mInnerDiameter;
    @BindView(R.id.crossSectionalArea)
    DetectView mCross;
    @BindView(R.id.hollowCrossSectionalArea)
    DetectView mHollow;
    @BindView(R.id.diameter)
    DetectView mDiameter;
    @BindView(R.id.length)
    DetectView mLength;
    @BindView(R.id.cm)
    DetectView mTouch;
    @BindView(R.id.electricDiameter)
    DetectView mElectricDiameter;
    @BindView(R.id.electricCount)
    DetectView mElectricCount;
    @BindView(R.id.qualityGrade)
    DetectView mQualityGrade;
    @BindView(R.id.table)
    TableView mTable1;
    @BindView(R.id.recycler2)
    TableView mTable2;
    @BindView(R.id.recycler3)
    TableView mTable3;
    @BindView(R.id.recycler4)
    TableView mTable4;

    /**
     * Quality level last picked in the grade list; its name and image feed the preview opened from
     * that field's suffix.
     */
    private QualityLevel mQualityLevel;

    @Override
    protected PowderContract.Presenter createPresenter() {
        return new PowderPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powder_detect);
        ButterKnife.bind(this);
        // The activity keeps none of these values itself; each change goes to the presenter at
        // once, so the presenter holds the current inputs when update runs.
        mThickness.setValueChanged(value -> getPresenter().thicknessChanged(value));
        mOutDiameter.setValueChanged(value -> getPresenter().outDiameterChanged(value));
        mInnerDiameter.setValueChanged(value -> getPresenter().innerDiameterChanged(value));
        mCross.setValueChanged(value -> getPresenter().crossChanged(value));
        mHollow.setValueChanged(value -> getPresenter().hollowChanged(value));
        mDiameter.setValueChanged(value -> getPresenter().diameterChanged(value));
        mLength.setValueChanged(value -> getPresenter().lengthChanged(value));
        mTouch.setValueChanged(value -> getPresenter().touchChanged(value));
        mElectricDiameter.setValueChanged(value -> getPresenter().electricDiameterChanged(value));
        mElectricCount.setValueChanged(value -> getPresenter().electricCountChanged(value));
        // Opens ImagePreviewActivity with the picked level's name under "title" and its image
        // resource under "drawable".
        mQualityGrade.getSuffix().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", mQualityLevel.getName());
            bundle.putInt("drawable", mQualityLevel.getImage());
            toActivity(ImagePreviewActivity.class, bundle, null);
        });
        // The show methods select each list's first entry, so the tables are filled at start.
        getPresenter().start();
    }

    @OnClick(R.id.calculate)
    public void onViewClicked() {
        // The calculation reads the inputs the presenter already collected through the change
        // callbacks, not the fields.
        getPresenter().update();
    }

    @Override
    public void showStandard(List<IShowable> standards) {
        // No selection listener is set here, so picking a standard reports nothing to the
        // presenter.
        mStandard.setData(standards);
    }

    @Override
    public void showSurface(List<IShowable> surfaces) {
        // The listener is set before the data so the selection made while the data is set reaches
        // the presenter.
        mSurface.setOnItemSelectedListener(data -> getPresenter().selectSurface(data));
        mSurface.setData(surfaces);
    }

    @Override
    public void showCorecivity(List<IShowable> corecivities) {
        mCoercivity.setOnItemSelectedListener(data -> getPresenter().selectCoercitivity(data));
        mCoercivity.setData(corecivities);
    }

    @Override
    public void showGeometry(List<IShowable> geometries) {
        mGeometry.setOnItemSelectedListener(data -> getPresenter().selectGeometry(data));
        mGeometry.setData(geometries);
    }

    /**
     * Table n of 1 to 4 shows the rows; a table hidden by an earlier choice shows again.
     */
    @Override
    public void updateTable(List<String> data, int index) {
        // The index is 1-based: 1 gives mTable1 and 4 gives mTable4; 0 or 5 throws
        // ArrayIndexOutOfBoundsException.
        TableView table = new TableView[]{mTable1, mTable2, mTable3, mTable4}[index - 1];
        table.setData(data);
        table.setVisibility(View.VISIBLE);
    }

    @Override
    public void show(int viewId) {
        // viewId must belong to this layout, or findViewById returns null and this throws.
        findViewById(viewId).setVisibility(View.VISIBLE);
    }

    @Override
    public void hide(int viewId) {
        // GONE also frees the view's space, so the inputs below it move up.
        findViewById(viewId).setVisibility(View.GONE);
    }

    @Override
    public void showQualityLevel(List<IShowable> levels) {
        // The cast needs every level in the list to be a QualityLevel.
        mQualityGrade.setOnItemSelectedListener(data -> mQualityLevel = (QualityLevel) data);
        mQualityGrade.setData(levels);
    }
}
