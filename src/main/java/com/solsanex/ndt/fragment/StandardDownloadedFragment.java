/*
 * Lists the standards already downloaded, as a single page from a local query URL with no paging,
 * reusing the standard list layout with the downloaded badge hidden. Its two view fields are
 * filled by the matching _ViewBinding class rather than by annotations here. When the list changes
 * through refresh, it sets RESULT_OK on the host activity so the screen that opened it can reload.
 */
package com.solsanex.ndt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.StandardAdapter;
import com.solsanex.ndt.contract.StandardContract;
import com.solsanex.ndt.model.Standards;
import com.solsanex.ndt.presenter.StandardPresenter;
import com.solsanex.ndt.util.Share;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.DownloadedImageView;
import com.solsanex.ndt.widget.NToolbar;

public class StandardDownloadedFragment extends BaseRefreshFragment<Standards> implements StandardContract.View {

    NToolbar mToolbar;
    DownloadedImageView mImageView;
    private Share mShare;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new helper is made on each attach and unregistered on each detach, so the two calls
        // stay paired.
        mShare = new Share((BaseActivity) context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mShare.unregister();
    }

    @Override
    protected BaseAdapter<Standards> createAdapter(RecyclerView recyclerView) {
        // Each adapter gets its own StandardPresenter on this fragment; StandardFragment passes
        // false for the last flag where this screen passes true.
        return new StandardAdapter(getContext(), mShare, new StandardPresenter(this), true);
    }

    @Override
    protected Class getEntity() {
        return Standards.class;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_standard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageView.setVisibility(View.GONE);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(getContext());
    }

    @Override
    public void showTotal(String total) {

    }

    @Override
    public void refresh() {
        // The result is marked before reloading, so the opener's onActivityResultOk runs once this
        // screen's activity returns.
        getActivity().setResult(Activity.RESULT_OK);
        getPresenter().start();
    }

    @Override
    protected String getUrl() {
        return "http://localhost/query_all_files";
    }

    @Override
    protected String getSearchKey() {
        return "key";
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }
}
