/*
 * Ultrasonic detection form that wires its input rows to a SuperSoundContract presenter and shows
 * whatever the presenter sends back. Selections and typed values flow out through the listeners
 * set in onCreate. The presenter then calls the show and hide methods to fill dropdowns, toggle
 * rows and rebuild the result table. The fields must be bound before any listener is attached, and
 * the presenter is started only after every listener is in place, so its first callbacks land on a
 * ready screen.
 */
package com.solsanex.ndt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.SuperSoundContract;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.presenter.SuperSoundPresenter;
import com.solsanex.ndt.widget.DetectView;
import com.solsanex.ndt.widget.TreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 超声波检测界面
 */
public class SuperSoundDetectActivity extends NdtBaseActivity<SuperSoundContract.Presenter> implements SuperSoundContract.View {
    DetectView mStandard;
    DetectView mType;
    DetectView mComponentThick;
    DetectView mSkillGrade;
    DetectView mQualityGrade;
    DetectView mDiameter;
    LinearLayout mTable;
    ImageView mImage;

    /**
     * Pool of TreeView rows taken out of mTable by showTable, reused before any new row is
     * inflated.
     */
    private List<View> mCache;

    @Override
    protected SuperSoundContract.Presenter createPresenter() {
        return new SuperSoundPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_sound);
        // Fills the view fields through SuperSoundDetectActivity_ViewBinding; every field used
        // below is null until this runs.
        ButterKnife.bind(this);
        mCache = new ArrayList<>();
        mType.setOnItemSelectedListener(data -> getPresenter().selectComponent(data));
        mSkillGrade.setOnItemSelectedListener(data -> getPresenter().selectLevel(data));
        mComponentThick.setValueChanged(value -> getPresenter().componentChanged(value));
        mDiameter.setValueChanged(value -> getPresenter().diameterChanged(value));
        // Only the suffix part of the quality row is clickable here, and it asks the presenter to
        // open the quality level view rather than picking a value.
        mQualityGrade.getSuffix().setOnClickListener(v -> getPresenter().viewQualityLevel());
        getPresenter().start();
    }

    @Override
    public void showStandards(List<IShowable> standards) {
        // The selection listener is set each time standards arrive, just before the data, so a
        // later list replaces the previous handler.
        mStandard.setOnItemSelectedListener(data -> getPresenter().selectStandard(data));
        mStandard.setData(standards);
    }

    @Override
    public void showComponents(List<IShowable> components) {
        mType.setData(components);
    }

    @Override
    public void showLevels(List<IShowable> levels) {
        mSkillGrade.setVisibility(View.VISIBLE);
        // The second argument is passed through to DetectView.setData; showQualityLevel and
        // showStandards call the one-argument form.
        mSkillGrade.setData(levels, 1);
    }

    @Override
    public void hideLevels() {
        mSkillGrade.setVisibility(View.GONE);
    }

    @Override
    public void showTable(List<DetectItem> tops) {
        // Parks every current row in the pool before clearing, so a table with 3 rows refreshed to
        // 5 reuses those 3 and creates 2 new TreeViews.
        for (int i = 0; i < mTable.getChildCount(); i++) {
            mCache.add(mTable.getChildAt(i));
        }
        mTable.removeAllViews();
        for (int i = 0; i < tops.size(); i++) {
            TreeView item;
            if (mCache.size() > 0) {
                // Pooled children are cast to TreeView, so mTable must hold only TreeView rows.
                item = (TreeView) mCache.remove(0);
            } else {
                item = new TreeView(this);
            }
            mTable.addView(item);
            // Only the first row draws its top edge, so adjacent rows do not draw a shared border
            // twice.
            item.setDrawTop(i == 0);
            item.setDetectItem(tops.get(i));
            // Zebra striping by index: rows 0, 2, 4 are transparent and rows 1, 3, 5 use the
            // background color.
            if (i % 2 == 0) {
                item.setBackgroundColor(Color.TRANSPARENT);
            } else {
                item.setBackgroundColor(color(R.color.background));
            }
        }
    }

    @Override
    public void showDiameter() {
        mDiameter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDiameter() {
        mDiameter.setVisibility(View.GONE);
    }

    @Override
    public void showQualityLevel(List<IShowable> scales) {
        mQualityGrade.setOnItemSelectedListener(data -> getPresenter().selectQualityLevel(data));
        mQualityGrade.setData(scales);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                getPresenter().viewImage();
                break;
            case R.id.submit:
                // Submit walks every row currently in the table and asks each TreeView to update
                // itself; the presenter is not called here.
                for (int i = 0; i < mTable.getChildCount(); i++) {
                    ((TreeView) mTable.getChildAt(i)).update();
                }
                break;
        }
    }

    @Override
    public void showImage(@DrawableRes int id) {
        Glide.with(this).load(id).into(mImage);
    }
}
