/*
 * Lists the wrong answers for one item, named by the "numId" argument, and lets them be deleted
 * one at a time or all at once. Its inner Presenter posts the delete requests and, on success,
 * calls back delete or clearAll on this view. The toolbar toggles a select mode and slides a
 * bottom action bar in or out. The same numId is handed to the base class through getExtraParams
 * and sent with the clear-all request. Removing the last row, or clearing all, finishes the
 * screen.
 */
package com.solsanex.ndt.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solsanex.lib.simple.SimpleAnimatorListener;
import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.Constants;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.ReviewItemAdapter;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.ErrorAnswer;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.presenter.NdtBasePresenter;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.NToolbar;
import com.solsanex.net.request.callback.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class ReviewItemFragment extends BaseRefreshFragment<ErrorAnswer> implements DeleteItemContract.View {

    @BindView(R.id.rootLayout)
    NToolbar mToolbar;
    @BindView(R.id.actions)
    LinearLayout mActions;

    private DeleteItemContract.Presenter mPresenter;
    /**
     * Built once in onCreate; getExtraParams returns this same map instance on every call.
     */
    private Map<String, String> mMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMap = new HashMap<>();
        // The arguments must be set and hold "numId"; without a Bundle, getArguments() returns
        // null and this line throws.
        mMap.put("numId", getArguments().getString("numId"));
        // Created here so it exists when createAdapter passes it to ReviewItemAdapter.
        mPresenter = new Presenter(this);
    }

    @Override
    protected BaseAdapter<ErrorAnswer> createAdapter(RecyclerView recyclerView) {
        // The adapter also receives the numId and the "full_title" argument, read straight from
        // the arguments.
        return new ReviewItemAdapter(mPresenter, getContext(), getArguments().getString("numId"), getArguments().getString("full_title"));
    }

    @Override
    protected String getUrl() {
        return "/exam/gainErrorAnswerList.htm";
    }

    @Override
    protected Class getEntity() {
        return ErrorAnswer.class;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_error_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setActionClickListener(v -> {
            ReviewItemAdapter adapter = (ReviewItemAdapter) mAdapter;
            adapter.toggle();
            if (adapter.isModeSelect()) {
                mActions.animate().cancel();
                mActions.animate().setDuration(Constants.ANIMATION_DURATION).translationY(0).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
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
        // Unlike the topic list, this list supplies a search key.
        return "questionLike";
    }

    @Override
    public Map<String, String> getExtraParams() {
        return mMap;
    }

    @OnClick({R.id.cancel, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                mPresenter.clear();
                break;
            case R.id.cancel:
                ((ReviewItemAdapter) mAdapter).setModeSelect(false);
                close();
                break;
        }
    }

    private void close() {
        mActions.animate().cancel();
        // Slides the bar down by its own height and hides it only once the slide ends.
        mActions.animate().translationY(mActions.getHeight()).setDuration(Constants.ANIMATION_DURATION).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mActions.setVisibility(View.GONE);
            }
        }).start();
    }

    @Override
    public void delete(int position) {
        // When one row is left, deleting it would empty the list, so the screen finishes through
        // clearAll instead of showing an empty list.
        if (mAdapter.getDataCount() == 1) {
            clearAll();
        } else {
            mAdapter.remove(position);
        }
    }

    @Override
    public void clearAll() {
        // Finishes through finishWithOptions with FORWARD_RESULT instead of emptying the list in
        // place.
        finishWithOptions(FinishOptions.FORWARD_RESULT());
    }

    /**
     * A non-static inner class, so its requests can read this fragment's arguments for the numId.
     */
    private class Presenter extends NdtBasePresenter<DeleteItemContract.View> implements DeleteItemContract.Presenter {

        public Presenter(DeleteItemContract.View rootView) {
            super(rootView);
        }

        @Override
        public void clear() {
            // Posts the numId to the delete-list path. The view runs clearAll only on success, so
            // a failed request leaves the list as it was.
            request(new NdtBuilder("/exam/deleteErrorAnswerList.htm").param("numId", getArguments().getString("numId")).post(),
                    new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response response) {
                    getView().clearAll();
                }
            });
        }

        @Override
        public void delete(int position, String id) {
            // Deletes one answer by its ansId. On success it shows a message and then removes the
            // row at the position that was passed in.
            request(new NdtBuilder("/exam/cancelErrorAnswer.htm").param("ansId", id).post(),
                    new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response response) {
                    getView().success("删除成功");
                    getView().delete(position);
                }
            });
        }
    }
}
