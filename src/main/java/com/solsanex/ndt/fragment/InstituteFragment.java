/*
 * Shows institutions from the institution list endpoint in one refreshable list, with no search
 * key. A page size of Integer.MAX_VALUE asks for everything in a single page. An inner presenter,
 * created in onCreate and handed to InstituteAdapter, posts a click record for an institution.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.InstituteAdapter;
import com.solsanex.ndt.contract.InstituteContract;
import com.solsanex.ndt.model.Institution;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.presenter.NdtBasePresenter;
import com.solsanex.net.request.callback.IgnoreErrorCallback;

public class InstituteFragment extends BaseRefreshFragment<Institution> implements InstituteContract.View {

    private InstituteContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because createAdapter passes it to InstituteAdapter.
        mPresenter = new InstitutePresenter(this);
    }

    @Override
    protected BaseAdapter<Institution> createAdapter(RecyclerView view) {
        return new InstituteAdapter(getContext(), mPresenter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_institute, container, false);
    }

    @Override
    protected String getUrl() {
        return "/inst/institutionList.htm";
    }

    @Override
    public int getPageSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected Class getEntity() {
        return Institution.class;
    }

    @Override
    protected String getSearchKey() {
        return null;
    }

    /**
     * An inner, non-static class, so it holds a reference to this fragment.
     */
    private class InstitutePresenter extends NdtBasePresenter<InstituteContract.View> implements InstituteContract.Presenter {
        public InstitutePresenter(InstituteContract.View view) {
            super(view);
        }

        @Override
        public void record(String id) {
            // Posts the institution id to the click counter endpoint; the callback ignores errors,
            // and the response is not used.
            request(new NdtBuilder("/inst/instiuClickNum.htm")
                            .param("institutionId", id)
                            .post()
                    , new IgnoreErrorCallback<Response>() {
                    });
        }
    }

}
