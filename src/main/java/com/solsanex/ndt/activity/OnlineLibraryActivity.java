/*
 * Screen that shows how many uses remain and the question-bank modules in a three-column grid.
 * onCreate sets the layout, binds the views, sets the grid and only then starts the presenter,
 * which reports back through showTimes and showModules. Each showModules call replaces the adapter
 * with a new one over the given list.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.OnlineTestAdapter;
import com.solsanex.ndt.contract.OnlineLibraryContract;
import com.solsanex.ndt.model.Module;
import com.solsanex.ndt.presenter.OnlineTestPresenter;

import java.util.List;

/**
 * Question-bank hub: the remaining uses and the grid of its six modules.
 */
public class OnlineLibraryActivity extends NdtBaseActivity<OnlineLibraryContract.Presenter> implements OnlineLibraryContract.View {
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected OnlineLibraryContract.Presenter createPresenter() {
        return new OnlineTestPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_library);
        // Binding has to come before getPresenter().start(), since presenter callbacks write into
        // these views.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        getPresenter().start();
    }

    @Override
    public void showModules(List<Module> data) {
        mRecyclerView.setAdapter(new OnlineTestAdapter(this, data));
    }

    @Override
    public void showTimes(String times) {
        // The label is hard-coded in the source rather than read from resources, and times is
        // appended as given.
        mCount.setText("剩余次数：" + times);
    }
}
