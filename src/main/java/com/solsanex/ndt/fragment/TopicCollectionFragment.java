/*
 * Lists the user's collected questions and lets them be deleted one at a time or all at once. A
 * toolbar action toggles the adapter's select mode. An action bar with cancel and clear buttons
 * slides up from below when the mode turns on and slides down when it turns off. Deletions go
 * through a nested presenter that posts to the server and, on success, calls back delete or
 * clearAll to update the list and bar. mPresenter must exist before createAdapter runs, since the
 * adapter receives it.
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
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.TopicCollectionAdapter;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.TopicCollection;
import com.solsanex.ndt.presenter.NdtBasePresenter;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.NToolbar;
import com.solsanex.net.request.callback.SimpleCallback;

import butterknife.BindView;
import butterknife.OnClick;

public class TopicCollectionFragment extends BaseRefreshFragment<TopicCollection> implements DeleteItemContract.View {
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;
    @BindView(R.id.actions)
    LinearLayout mActions;
    private DeleteItemContract.Presenter mPresenter;

    @Override
    protected BaseAdapter<TopicCollection> createAdapter(RecyclerView recyclerView) {
        return new TopicCollectionAdapter(getContext(), mPresenter, this);
    }

    @Override
    protected Class getEntity() {
        return TopicCollection.class;
    }

    @Override
    protected String getUrl() {
        return "/exam/gainCollectQueList.htm";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new Presenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setActionClickListener(v -> {
            // The base adapter field is cast; createAdapter always returns a
            // TopicCollectionAdapter.
            TopicCollectionAdapter adapter = (TopicCollectionAdapter) mAdapter;
            adapter.toggle();
            // toggle has just flipped the mode, so this branch runs when select mode was just
            // entered.
            if (adapter.isModeSelect()) {
                mActions.animate().cancel();
                mActions.animate()
                        .setDuration(Constants.ANIMATION_DURATION)
                        .translationY(0)
                        .setListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mActions.setVisibility(View.VISIBLE);
                                // At start the bar is made visible and pushed down by its own
                                // height, so it slides from fully hidden to translation 0.
                                mActions.setTranslationY(mActions.getHeight());
                            }
                        }).start();
            } else {
                close();
            }
        });
    }

    @OnClick({R.id.cancel, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                mPresenter.clear();
                break;
            case R.id.cancel:
                ((TopicCollectionAdapter) mAdapter).setModeSelect(false);
                close();
                break;
        }
    }

    private void close() {
        // Cancelling first stops a slide-up still in progress; the new animation then moves from
        // wherever the bar stands to its own height below, and its listener hides the bar only
        // once the slide finishes.
        mActions.animate().cancel();
        mActions.animate()
                .setDuration(Constants.ANIMATION_DURATION)
                .translationY(mActions.getHeight())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mActions.setVisibility(View.GONE);
                    }
                }).start();
    }

    @Override
    protected String getSearchKey() {
        // No search key is used for this list.
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(getContext());
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // Reloads the list when a screen opened from here returns RESULT_OK.
        getPresenter().start();
    }

    @Override
    public void delete(int position) {
        mAdapter.remove(position);
    }

    @Override
    public void clearAll() {
        // Clears the list and also leaves select mode and hides the action bar after the server
        // confirms deletion of all items.
        clear();
        ((TopicCollectionAdapter) mAdapter).setModeSelect(false);
        close();
    }

    /**
     * Static, so it holds no hidden reference to the fragment and reaches the view only through
     * getView.
     */
    private static class Presenter extends NdtBasePresenter<DeleteItemContract.View> implements DeleteItemContract.Presenter {

        public Presenter(DeleteItemContract.View view) {
            super(view);
        }

        @Override
        public void clear() {
            // Deletes all collected questions in one post; the view's clearAll runs only on
            // success.
            simplePost("/exam/deleteCollectQueList.htm", new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response data) {
                    getView().clearAll();
                }
            });
        }

        @Override
        public void delete(int position, String id) {
            // Sends the item's id as collectId; the captured position is used on success to remove
            // that row and show a message.
            request(new NdtBuilder("/exam/deleteQuestion.htm")
                    .param("collectId", id)
                    .post(), new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response data) {
                    getView().success("删除成功");
                    getView().delete(position);
                }
            });
        }
    }
}
