/*
 * Lists the wrong-answer review topics and offers a select mode for deleting them. The toolbar
 * action toggles the adapter's select mode and slides a bottom action bar in or out. From that
 * bar, clear asks the ReviewPresenter to remove everything and cancel leaves select mode. Results
 * come back through delete and clearAll, while BaseRefreshFragment loads the list from the path in
 * getUrl.
 */
package com.solsanex.ndt.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solsanex.lib.simple.SimpleAnimatorListener;
import com.solsanex.ndt.Constants;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.ReviewAdapter;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.Topic;
import com.solsanex.ndt.presenter.ReviewPresenter;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.NToolbar;

import butterknife.BindView;
import butterknife.OnClick;

public class ReviewFragment extends BaseRefreshFragment<Topic> implements DeleteItemContract.View {

    @BindView(R.id.actions)
    LinearLayout mActions;
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;

    /**
     * Created in onCreate so it already exists when createAdapter hands it to ReviewAdapter.
     */
    private DeleteItemContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ReviewPresenter(this);
    }

    @Override
    protected BaseAdapter<Topic> createAdapter(RecyclerView recyclerView) {
        return new ReviewAdapter(getContext(), mPresenter, this);
    }

    @Override
    protected String getUrl() {
        return "/exam/enterErrorAnswer.htm";
    }

    @Override
    protected Class getEntity() {
        return Topic.class;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setActionClickListener(v -> {
            // The cast holds because createAdapter always returns a ReviewAdapter.
            ReviewAdapter adapter = (ReviewAdapter) mAdapter;
            adapter.toggle();
            if (adapter.isModeSelect()) {
                // Cancelling first keeps a half-finished slide from running against this one.
                mActions.animate().cancel();
                mActions.animate().setDuration(Constants.ANIMATION_DURATION).translationY(0).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The bar is shown and pushed down by its own height as the animation
                        // starts, so it rises into place instead of appearing at once.
                        mActions.setVisibility(View.VISIBLE);
                        mActions.setTranslationY(mActions.getHeight());
                    }
                }).start();
            } else {
                close();
            }
        });
    }


    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(getContext());
    }

    @Override
    protected String getSearchKey() {
        return null;
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // Any OK result restarts the presenter to reload the topics, whatever the request code.
        getPresenter().start();
    }

    @OnClick({R.id.cancel, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                mPresenter.clear();
                break;
            case R.id.cancel:
                ((ReviewAdapter) mAdapter).setModeSelect(false);
                close();
                break;
        }
    }

    private void close() {
        mActions.animate().cancel();
        // Slides the bar down by its own height and hides it only when the slide ends, so it stays
        // visible while it moves.
        mActions.animate().setDuration(Constants.ANIMATION_DURATION).translationY(mActions.getHeight()).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mActions.setVisibility(View.GONE);
            }
        }).start();
    }

    @Override
    public void delete(int position) {
        // Removes only the row at the given position from the adapter.
        mAdapter.remove(position);
    }

    @Override
    public void clearAll() {
        // Clearing everything empties the list and also leaves select mode and its action bar.
        clear();
        ((ReviewAdapter) mAdapter).setModeSelect(false);
        close();
    }

    @Override
    protected String getTitle() {
        return "错题回顾";
    }
}
