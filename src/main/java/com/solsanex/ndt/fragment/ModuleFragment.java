/*
 * Home screen built around ModulePresenter, with a banner pager, a scrolling news line in a
 * TextSwitcher and a three-column grid of modules. onViewCreated sizes the pager, sets the
 * switcher animations and then starts the presenter. The presenter calls back into showLogo,
 * showHotSpot, showModules and nextImage. showHotSpot and nextImage hop to the UI thread and check
 * their view field twice: once before posting and once inside the runnable. A login label is
 * offered on the toolbar only when DataManager has no user.
 */
package com.solsanex.ndt.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.activity.WebActivity;
import com.solsanex.ndt.adapter.ModuleAdapter;
import com.solsanex.ndt.adapter.PagerImageAdapter;
import com.solsanex.ndt.contract.ModuleContract;
import com.solsanex.ndt.model.Banner;
import com.solsanex.ndt.presenter.ModulePresenter;
import com.solsanex.ndt.widget.NToolbar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ModuleFragment extends SaveStateFragment<ModuleContract.Presenter> implements ModuleContract.View {
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.switcher)
    TextSwitcher mSwitcher;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @Override
    protected ModuleContract.Presenter createPresenter() {
        return new ModulePresenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a user the toolbar label becomes a login link. It opens LoginActivity with
        // navigation=true and the FINISH_ONLY option.
        if (DataManager.getDataManager().getUser() == null) {
            mToolbar.setLabel("登录");
            mToolbar.setLabelClickListener(v -> {
                Bundle args = new Bundle();
                args.putBoolean("navigation", true);
                toActivity(LoginActivity.class, args, FinishOptions.FINISH_ONLY());
            });
        }

        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // The height is two fifths of the screen width. For example, a width of 1080 px gives 1080
        // * 2 / 5 = 432 px; multiplying before dividing keeps the integer result exact.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * 2 / 5;
        mViewPager.setLayoutParams(layoutParams);
        mSwitcher.setInAnimation(getContext(), R.anim.switch_in);
        mSwitcher.setOutAnimation(getContext(), R.anim.switch_out);

        // Started last, after the pager and switcher are set up, because its callbacks write into
        // them.
        getPresenter().start();
    }

    @Override
    public void showHotSpot(String news, boolean directly) {
        // The presenter may call from another thread. The field is checked again inside the
        // runnable because it can change between posting and running.
        if (mSwitcher == null) return;
        getActivity().runOnUiThread(() -> {
            if (mSwitcher == null) return;
            // When directly is true, the text goes into the current child with no animation.
            // Otherwise setText swaps to the other child through the in and out animations.
            if (directly) {
                ((TextView) mSwitcher.getCurrentView()).setText(news);
            } else {
                mSwitcher.setText(news);
            }
        });
    }

    @Override
    public boolean showLogo(List<Banner> list) {
        // Returns false when the pager is not bound, so the caller can tell the banners were not
        // shown.
        if (mViewPager == null) return false;
        List<Banner> newList = new ArrayList<>(list);
        PagerImageAdapter<Banner> adapter = new PagerImageAdapter<Banner>(getContext(), R.layout.pager_item_image) {
            @Override
            public void initView(View view, Banner data, int position) {
                Glide.with(getContext()).load(data.getImg()).apply(RequestOptions.centerCropTransform()).into((ImageView) view);
                // Each banner page opens WebActivity with that banner's own URL.
                view.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putString("url", data.getUrl());
                    toActivity(WebActivity.class, args, null);
                });
            }
        };
        for (Banner entry : newList) {
            adapter.add(entry);
        }
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change, whether from a swipe or from setCurrentItem in nextImage,
                // tells the presenter to schedule again.
                getPresenter().schedule();
            }
        });
        return true;
    }

    @Override
    public void showModules(List<com.solsanex.ndt.model.Module> moduleList) {
        // Three columns: GridDivider relies on this count when it draws lines under the first six
        // positions.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecycler.setAdapter(new ModuleAdapter(getContext(), moduleList, getPresenter()));
        mRecycler.addItemDecoration(new GridDivider());

        // once laid out, rebuild the adapter so each of the three rows gets a third of the height
        mRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed at once so the adapter rebuild happens only for the first layout change.
                mRecycler.removeOnLayoutChangeListener(this);
                mRecycler.postDelayed(() -> {
                    ModuleAdapter adapter = (ModuleAdapter) mRecycler.getAdapter();
                    // Runs 160 ms after that layout. For example, a 900 px tall grid gives rows of
                    // 900 / 3 = 300 px. The new adapter keeps the old one's data and presenter.
                    mRecycler.setAdapter(new ModuleAdapter(getContext(), adapter.getData(), getPresenter(), mRecycler.getHeight() / 3));
                }, 160);
            }
        });
    }

    @Override
    public void nextImage() {
        if (mViewPager == null) return;
        getActivity().runOnUiThread(() -> {
            if (mViewPager == null) return;
            // Wraps back to the first banner: with 4 banners, item 3 becomes (3 + 1) % 4 = 0.
            int index = (mViewPager.getCurrentItem() + 1) % mViewPager.getAdapter().getCount();
            mViewPager.setCurrentItem(index);
        });
    }

    @OnClick(R.id.switcher)
    public void onViewClicked() {
        // A tap on the news line is handed to the presenter.
        getPresenter().viewNews();
    }

    /**
     * Draws a 1 px line under each cell in adapter positions 0 to 5, which are the first two rows
     * of the three-column grid. Rows after those get no line.
     */
    private static class GridDivider extends RecyclerView.ItemDecoration {
        private Paint mPaint;

        public GridDivider() {
            mPaint = new Paint();
            mPaint.setColor(Color.parseColor("#DDDDDD"));
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(1F);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(view) < 6) {
                    // Drawn at bottom - 1 so the line falls inside the cell rather than on the top
                    // edge of the next row.
                    c.drawLine(view.getLeft(), view.getBottom() - 1, view.getRight(), view.getBottom() - 1, mPaint);
                }
            }
        }
    }
}
