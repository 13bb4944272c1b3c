/*
 * TOFD detection form that sends typed parameters and selections to a TOFDContract presenter and
 * renders its results. It shows them as text rows and as a six-column cell grid. Value-change
 * callbacks and focus colors are attached in onCreate. The grid adapter shares the presenter, and
 * the presenter later refreshes the grid through the update methods. The inner Decoration draws
 * the grid lines and adds spacing above the sixth row.
 */
package com.solsanex.ndt.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.CellAdapter;
import com.solsanex.ndt.adapter.ImagePreviewActivity;
import com.solsanex.ndt.contract.TOFDContract;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.tofd.Cell;
import com.solsanex.ndt.presenter.TOFDPresenter;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.DetectView;

import java.util.List;

public class TOFDDetectActivity extends NdtBaseActivity<TOFDContract.Presenter> implements TOFDContract.View {
    DetectView mStandard;
    DetectView mThick;
    DetectView mWidth;
    DetectView mGrade;
    DetectView mFrequency;
    DetectView mSignal;
    DetectView mSurface;
    DetectView mComponentSpeed;
    DetectView mWedgeSpeed;
    DetectView mStep;
    DetectView mWaveCount;
    DetectView mScanSpeed;
    RecyclerView mRecycler;

    @Override
    protected TOFDContract.Presenter createPresenter() {
        return new TOFDPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tofd_detect);
        ButterKnife.bind(this);
        // Each typed value is forwarded on change, so the presenter recomputes as the user types
        // rather than on submit.
        mThick.setValueChanged(value -> getPresenter().componentChanged(value));
        mWidth.setValueChanged(value -> getPresenter().weldWidthChanged(value));
        mFrequency.setValueChanged(value -> getPresenter().frequencyChanged(value));
        mSignal.setValueChanged(value -> getPresenter().signalChanged(value));
        mComponentSpeed.setValueChanged(value -> getPresenter().componentSpeedChanged(value));
        mWedgeSpeed.setValueChanged(value -> getPresenter().wedgeSpeedChanged(value));
        mWaveCount.setValueChanged(value -> getPresenter().waveCountChanged(value));
        // These fields start in the hint color to look like derived defaults and switch to black
        // once the user focuses them.
        setTextColor(mWidth);
        setTextColor(mFrequency);
        setTextColor(mSignal);
        setTextColor(mWedgeSpeed);
        setTextColor(mComponentSpeed);
        setTextColor(mWaveCount);
        // Six columns per row; Decoration's row and column math assumes this span.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        mRecycler.addItemDecoration(new Decoration());
        // The adapter gets the presenter as well as this context.
        mRecycler.setAdapter(new CellAdapter(this, getPresenter()));
        getPresenter().start();
    }

    /**
     * Submit opens the image preview with a fixed title and drawable rather than sending the
     * entered values.
     */
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "TOFD质量分级");
        bundle.putInt("drawable", R.drawable.img_tofd);
        toActivity(ImagePreviewActivity.class, bundle, null);
    }

    @Override
    public void showStandards(List<IShowable> standards) {
        mStandard.setOnItemSelectedListener(data -> getPresenter().selectStandard(data));
        mStandard.setData(standards);
    }

    @Override
    public void showLevel(List<IShowable> level) {
        mGrade.setOnItemSelectedListener(data -> getPresenter().selectLevel(data));
        // The selection listener is replaced each time a level list arrives, then filled using the
        // same second argument as the ultrasonic skill grade row.
        mGrade.setData(level, 1);
    }

    @Override
    public void showWeldWidth(float width) {
        // A width set by the presenter is drawn in the hint color again, marking it as computed,
        // and shown with one decimal place.
        mWidth.getInput().setTextColor(mWidth.getInput().getCurrentHintTextColor());
        mWidth.setText(NumberUtil.format(width, 1));
    }

    @Override
    public void showMaxScan(float speed) {
        mScanSpeed.setText(speed);
    }

    @Override
    public void showMaxStep(float step) {
        mStep.setText(step);
    }

    @Override
    public void showSurface(String surface) {
        mSurface.setText(surface);
    }

    /**
     * Replaces the adapter's cells; the adapter must be the CellAdapter set in onCreate for this
     * cast.
     */
    @Override
    public void update(List<Cell> cells) {
        ((CellAdapter) mRecycler.getAdapter()).refresh(cells);
    }

    @Override
    public void updateSector(int sector) {
        ((CellAdapter) mRecycler.getAdapter()).setSector(sector);
    }

    /**
     * Redraws only count cells starting at start; a full refresh goes through updateAll.
     */
    @Override
    public void updateRange(int start, int count) {
        mRecycler.getAdapter().notifyItemRangeChanged(start, count);
    }

    @Override
    public void update(int index) {
        mRecycler.getAdapter().notifyItemChanged(index);
    }

    @Override
    public void updateAll() {
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * The starting color is always taken from mWidth's hint, not from the view passed in, so
     * mWidth must already be bound.
     */
    private void setTextColor(final CommonInputView inputView) {
        inputView.getInput().setTextColor(mWidth.getInput().getCurrentHintTextColor());
        // Focus only ever turns the text black; losing focus leaves it black.
        inputView.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ((TextView) v).setTextColor(color(R.color.textBlack));
            }
        });
    }

    private class Decoration extends RecyclerView.ItemDecoration {
        /**
         * Vertical gap in pixels, from 10dp, placed above cells in row 5.
         */
        private final int space = DimensionUtil.dp2px(TOFDDetectActivity.this, 10);
        private final Paint mPaint;

        public Decoration() {
            mPaint = new Paint();
            mPaint.setColor(color(R.color.divider));
            mPaint.setAntiAlias(true);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Each cell draws its own left and top edges; the right and bottom edges are added
            // only on the grid's outer border.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                c.drawLine(view.getLeft(), view.getTop(), view.getLeft(), view.getBottom(), mPaint);
                c.drawLine(view.getLeft(), view.getTop(), view.getRight(), view.getTop(), mPaint);
                // Right edge for the last column: positions 5, 11, 17 and so on, since (position +
                // 1) is a multiple of 6.
                if ((position + 1) % 6 == 0) {
                    c.drawLine(view.getRight(), view.getTop(), view.getRight(), view.getBottom(), mPaint);
                }
                // Bottom edge for row 4, which sits above the gap, and for the final row. With 36
                // cells, position 30 gives 30 + 6 >= 36, so it draws one.
                if (position / 6 == 4 || position + 6 >= count) {
                    c.drawLine(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom(), mPaint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int index = parent.getChildAdapterPosition(view);
            // Positions 30 to 35 are row 5 (30 / 6 = 5) and get the top offset, splitting the grid
            // into two blocks.
            if (index / 6 == 5) {
                outRect.set(0, space, 0, 0);
            }
        }
    }
}
