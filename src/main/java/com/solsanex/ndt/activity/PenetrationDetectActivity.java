/*
 * Screen for choosing penetrant test conditions. The presenter fills the pickers, and picks of
 * sensitivity, surface and geometry go to the matching presenter methods. The standard picker gets
 * no listener here. A quality-level pick is kept in this screen and used to open that level's
 * reference image.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.ImagePreviewActivity;
import com.solsanex.ndt.contract.PenetrationContract;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.ray.QualityLevel;
import com.solsanex.ndt.presenter.PenetrationPresenter;
import com.solsanex.ndt.widget.DetectView;
import com.solsanex.ndt.widget.TableView;

import java.util.List;

/**
 * Penetrant calculator: sensitivity, surface and geometry pick the penetrant, remover and developer
 * shown in the table.
 */
public class PenetrationDetectActivity extends NdtBaseActivity<PenetrationContract.Presenter> implements PenetrationContract.View {
    @BindView(R.id.standard)
    DetectView mStandard;
    @BindView(R.id.sensitivity)
    DetectView mSensitivity;
    @BindView(R.id.surface)
    DetectView mSurface;
    @BindView(R.id.geometry)
    DetectView mGeometry;
    @BindView(R.id.qualityGrade)
    DetectView mQualityGrade;
    @BindView(R.id.table)
    TableView mTable;

    /**
     * The last quality level picked; null until the quality picker reports one.
     */
    private QualityLevel mQualityLevel;

    @Override
    protected PenetrationContract.Presenter createPresenter() {
        return new PenetrationPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penetration_detect);
        ButterKnife.bind(this);
        // Tapping the quality picker's suffix opens an image preview of the picked level; null
        // options keep this screen open underneath.
        mQualityGrade.getSuffix().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The preview intent is built by intentOf, which copies this bundle's title and image
            // resource id into its extras.
            bundle.putString("title", mQualityLevel.getName());
            bundle.putInt("drawable", mQualityLevel.getImage());
            toActivity(ImagePreviewActivity.class, bundle, null);
        });
        // Started after binding and the click listener, so presenter callbacks find the views
        // ready.
        getPresenter().start();
    }

    @Override
    public void showStandard(List<IShowable> standards) {
        // The standard picker only gets data; its selections are not handled here.
        mStandard.setData(standards);
    }

    @Override
    public void showSurface(List<IShowable> surfaces) {
        // The listener is set before setData, so any selection that setData reports already
        // reaches the presenter.
        mSurface.setOnItemSelectedListener(data -> getPresenter().selectSurface(data));
        mSurface.setData(surfaces);
    }

    @Override
    public void showGeometry(List<IShowable> geometries) {
        mGeometry.setOnItemSelectedListener(data -> getPresenter().selectGeometry(data));
        mGeometry.setData(geometries);
    }

    @Override
    public void showSensitivity(List<IShowable> sensitivities) {
        mSensitivity.setOnItemSelectedListener(data -> getPresenter().selectSensitivity(data));
        mSensitivity.setData(sensitivities);
    }

    @Override
    public void showTable(List<String> data) {
        mTable.setData(data);
    }

    @Override
    public void showQualityLevel(List<IShowable> levels) {
        // Quality picks stay in this screen, and the cast assumes every item in levels is a
        // QualityLevel.
        mQualityGrade.setOnItemSelectedListener(data -> mQualityLevel = (QualityLevel) data);
        mQualityGrade.setData(levels);
    }
}
