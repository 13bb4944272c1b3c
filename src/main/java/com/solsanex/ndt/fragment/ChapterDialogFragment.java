/*
 * Dialog that lists the chapters for the id in its arguments and reports the one the user taps.
 * The presenter is created with the fragment and started from onViewCreated; it reads
 * getChapterId, toggles the progress bar through showProgress and stopProgress, and passes results
 * to showChapter, which refreshes the adapter. The adapter gets this fragment as its click
 * listener, so onClick receives a row view whose tag holds its Chapter.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solsanex.lib.ui.BaseDialogFragment;
import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.ChapterAdapter;
import com.solsanex.ndt.contract.ChapterContract;
import com.solsanex.ndt.model.Chapter;
import com.solsanex.ndt.presenter.ChapterPresenter;
import com.solsanex.net.error.BaseError;

import java.util.List;

public class ChapterDialogFragment extends BaseDialogFragment implements ChapterContract.View, View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.emptyView)
    TextView mEmptyView;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    /**
     * The presenter is created at construction, before any view exists, and is started only in
     * onViewCreated.
     */
    private ChapterContract.Presenter mPresenter = new ChapterPresenter(this);
    private OnItemSelectedListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_chapter, container, false);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ChapterAdapter adapter = new ChapterAdapter(getContext(),this);
        // The empty view is handled by the observer from the lib package's BaseRefreshFragment,
        // not the one in this package.
        adapter.registerAdapterDataObserver(new com.solsanex.lib.ui.BaseRefreshFragment.Observer(mRecycler,mEmptyView));
        mRecycler.setAdapter(adapter);
        mPresenter.start();
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.GONE);
    }

    @Override
    public void stopProgress() {
        mRecycler.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void handleError(BaseError error) {
        showMessage(error.getMessage());
    }

    @Override
    public String getChapterId() {
        // Arguments must be set before this is called; if "id" is absent, this returns null.
        return getArguments().getString("id");
    }

    @Override
    public void showChapter(List<Chapter> list) {
        ChapterAdapter adapter = (ChapterAdapter) mRecycler.getAdapter();
        // The adapter is null only if the recycler has none attached, and then the list is
        // dropped.
        if (adapter != null) {
            adapter.refresh(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the dialog's view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // setListener must have been called before a row is tapped. The chapter comes from the
        // tapped view's tag and is sent together with this dialog's id.
        mListener.itemSelected((Chapter) v.getTag(),getChapterId());
    }

    public interface OnItemSelectedListener {
        void itemSelected(Chapter chapter,String id);
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
