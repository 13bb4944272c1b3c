/*
 * Shows the user's collected items as a refreshable list from the collection list endpoint, with a
 * filter popup and a select mode for deleting. Two presenters are used: getPresenter() from the
 * base class runs filtered searches, and mPresenter handles deleting and clearing, with this
 * fragment as its DeleteItemContract view. The toolbar's sub action opens the filter popup, and
 * its main action toggles select mode and slides the bottom action bar in or out. Each path here
 * that leaves select mode also calls close(), so the mode and the bar stay in step.
 */
package com.solsanex.ndt.fragment;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solsanex.lib.simple.SimpleAnimatorListener;
import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.lib.util.SystemVersionUtil;
import com.solsanex.ndt.Constants;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.CollectionAdapter;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.Collection;
import com.solsanex.ndt.presenter.PersonalCollectionPresenter;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.NToolbar;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * @Description 我的收藏
 */

public class CollectionFragment extends BaseRefreshFragment<Collection> implements DeleteItemContract.View, View.OnClickListener {

    @BindView(R.id.rootLayout)
    NToolbar mToolbar;

    @BindView(R.id.actions)
    LinearLayout mActions;

    private PopupWindow mPopupWindow;

    /**
     * Built in onCreate and passed to CollectionAdapter in createAdapter, so it must exist before
     * the adapter is created.
     */
    private DeleteItemContract.Presenter mPresenter;

    @Override
    protected BaseAdapter<Collection> createAdapter(RecyclerView view) {
        return new CollectionAdapter(getContext(), mPresenter);
    }

    @Override
    protected Class getEntity() {
        return Collection.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PersonalCollectionPresenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setSubActionClickListener(v -> {
            init();
            PopupWindowCompat.showAsDropDown(mPopupWindow, mToolbar, 0, 0, Gravity.BOTTOM | Gravity.RIGHT);
        });
        mToolbar.setActionClickListener(v -> {
            CollectionAdapter adapter = (CollectionAdapter) mAdapter;
            adapter.toggle();
            // toggle() has just flipped the mode, so true here means select mode was entered.
            if (adapter.isModeSelect()) {
                // 呈现全选和删除按钮
                mActions.animate().cancel();
                // A new listener is set each time because the view's animator keeps its last
                // listener; if close()'s listener stayed, the bar would be hidden when this
                // slide-in ends.
                mActions.animate().setDuration(Constants.ANIMATION_DURATION).translationY(0).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mActions.setVisibility(View.VISIBLE);
                        // Starting at translationY equal to the bar's height puts it just below
                        // its resting place, so it slides up to 0, and it becomes visible only
                        // when the animation starts.
                        mActions.setTranslationY(mActions.getHeight());
                    }
                }).start();
            } else {
                // 消失全选和删除按钮
                close();
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(getContext());
    }

    @Override
    protected String getUrl() {
        return "/collect/myCollectList.htm";
    }

    @Override
    protected String getSearchKey() {
        return "collectType";
    }

    private void init() {
        if (mPopupWindow == null) {
            // The five rows are found by tags "0" to "4" and all routed to onClick, which reads
            // the tag back as the filter value.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_filter_collection, null);
            view.findViewWithTag("0").setOnClickListener(this);
            view.findViewWithTag("1").setOnClickListener(this);
            view.findViewWithTag("2").setOnClickListener(this);
            view.findViewWithTag("3").setOnClickListener(this);
            view.findViewWithTag("4").setOnClickListener(this);
            mPopupWindow = new PopupWindow(getContext());
            mPopupWindow.setWidth(DimensionUtil.dp2px(getContext(), 144));
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            if (SystemVersionUtil.hasLollipop()) {
                // PopupWindow elevation exists only from API 21, hence the version check.
                mPopupWindow.setElevation(DimensionUtil.dp2px(getContext(), 4));
            }
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mPopupWindow.setContentView(view);
            // Being focusable with a background lets the popup close on a back press or a touch
            // outside it.
            mPopupWindow.setFocusable(true);
        }
    }

    @Override
    public void onClick(View view) {
        mPopupWindow.dismiss();
        String tag = (String) view.getTag();
        // Tags "1" to "4" are passed on as the filter; "0" or any other tag searches with null, so
        // tapping the row tagged "0" calls search(null).
        if ("1".equals(tag) || "2".equals(tag) || "3".equals(tag) || "4".equals(tag)) {
            getPresenter().search(tag);
        } else {
            getPresenter().search(null);
        }
    }

    @OnClick({R.id.cancel, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel leaves select mode and hides the action bar without deleting anything.
            case R.id.cancel:
                ((CollectionAdapter) mAdapter).setModeSelect(false);
                close();
                break;

            case R.id.clear:
                // The list and mode are reset in clearAll, not here.
                mPresenter.clear();
                break;
        }
    }

    /**
     * Slides the bar down by its own height and sets it GONE when the slide ends, so it takes no
     * layout space; cancelling first stops a slide-in that is still running.
     */
    private void close() {
        mActions.animate().cancel();
        mActions.animate().setDuration(Constants.ANIMATION_DURATION).translationY(mActions.getHeight())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mActions.setVisibility(View.GONE);
                    }
                }).start();
    }

    @Override
    public void delete(int position) {
        mAdapter.remove(position);
    }

    @Override
    public void clearAll() {
        // Empties the list through the base class, then leaves select mode and hides the bar.
        clear();
        ((CollectionAdapter) mAdapter).setModeSelect(false);
        close();
    }
}
