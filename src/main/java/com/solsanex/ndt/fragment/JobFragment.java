/*
 * Hosts two job lists, a give tab and a get tab, as child fragments swapped in one container, with
 * a toolbar action and a search box shared by both. Tapping a tab runs changedState, which
 * detaches the list on screen and adds or re-attaches the chosen one. It records that list in
 * mAttachedFragment, so the search box queries only that list's presenter. The toolbar action
 * opens JobActivity for a result. An OK result is broadcast under REFRESH_FRAGMENT, which every
 * created list has registered for and answers by restarting its presenter. Get reuses all of Give
 * and changes only the URL and the adapter flag.
 */
package com.solsanex.ndt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solsanex.lib.simple.SimpleTextWatcher;
import com.solsanex.lib.ui.BaseFragment;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.JobActivity;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.JobAdapter;
import com.solsanex.ndt.model.Job;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.AngleTextView;
import com.solsanex.ndt.widget.NToolbar;

public class JobFragment extends BaseFragment {
    /**
     * Broadcast action that onActivityResultOk sends and Give.onCreate registers for, so both
     * sides depend on this exact string.
     */
    public static final String REFRESH_FRAGMENT = "com.solsanex.ndt.fragment.JobFragment";
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;
    @BindView(R.id.give)
    AngleTextView mGive;
    @BindView(R.id.get)
    AngleTextView mGet;
    @BindView(R.id.search)
    EditText mSearch;
    /**
     * Tab view currently selected. It is null until the first changedState call, which lets the
     * changedState(mGive) call in onViewCreated get past the early return.
     */
    private View actionView;
    private Give mGiveFragment;
    private Get mGetFragment;
    /**
     * Typed as Give because Get extends Give, so either list fits. It is null before the first tab
     * switch.
     */
    private Give mAttachedFragment;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_job, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolbar.setActionClickListener(v -> {
            Bundle args = new Bundle();
            // The flag tells JobActivity which tab was showing: it is true only while the give tab
            // is selected. Request code 100 asks for a result, which arrives in
            // onActivityResultOk.
            args.putBoolean("give", actionView == mGive);
            toActivity(JobActivity.class, args, 100, null);
        });
        mSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mAttachedFragment != null) {
                    // The search text is trimmed and sent on every edit, but only to the list
                    // attached at that moment.
                    mAttachedFragment.getPresenter().search(s.toString().trim());
                }
            }
        });
        // The give tab is shown first.
        changedState(mGive);
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // Any OK result, whatever its request code, makes each registered list reload.
        broadcast(new Intent(REFRESH_FRAGMENT));
    }

    @OnClick({R.id.give, R.id.get})
    public void onViewClicked(View view) {
        changedState(view);
    }

    private void changedState(View view) {
        // Re-tapping the selected tab returns here, so no needless transaction is built.
        if (view == actionView) return;
        actionView = view;
        mGive.setSelected(view == mGive);
        mGet.setSelected(view == mGet);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mAttachedFragment != null) {
            // Detaching keeps the fragment and its presenter in the child manager while dropping
            // its view, so switching back can reuse it.
            transaction.detach(mAttachedFragment);
        }
        // true when the fragment is created now and has to be added instead of re-attached
        boolean isRequest = false;
        Give fragment;
        if (view == mGive) {
            if (mGiveFragment == null) {
                isRequest = true;
                mGiveFragment = new Give();
            }
            fragment = mGiveFragment;
        } else {
            if (mGetFragment == null) {
                isRequest = true;
                mGetFragment = new Get();
            }
            fragment = mGetFragment;
        }
        // A fragment created just now has never been added, and attach only works on one that was
        // added and later detached.
        if (isRequest) {
            transaction.add(R.id.container, fragment);
        } else {
            transaction.attach(fragment);
        }
        transaction.commit();
        // Recorded so the next switch detaches this list and search input is routed to it.
        mAttachedFragment = fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Inherits the broadcast registration, search key, item decoration and entity from Give. It
     * differs only in the list URL and the false flag passed to JobAdapter.
     */
    public static class Get extends Give {
        @Override
        protected String getUrl() {
            return "/wanted/wantedList.htm";
        }

        @Override
        protected BaseAdapter<Job> createAdapter(RecyclerView recycler) {
            return new JobAdapter(getContext(), false);
        }
    }

    public static class Give extends BaseRefreshFragment<Job> {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered in onCreate, so a list that has never been created gets no refresh
            // broadcast.
            register(REFRESH_FRAGMENT);
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.base_refresh_list, container, false);
        }

        @Override
        public void onReceive(Intent intent) {
            // Any REFRESH_FRAGMENT broadcast restarts the presenter, reloading the list from the
            // start.
            getPresenter().start();
        }

        @Override
        protected String getUrl() {
            return "/job/jobInfoList.htm";
        }

        @Override
        protected String getSearchKey() {
            // Key paired with the search text; Get inherits it unchanged.
            return "jobNameLike";
        }

        @Override
        protected RecyclerView.ItemDecoration getItemDecoration() {
            return new SpaceDecoration(getContext());
        }

        @Override
        protected Class getEntity() {
            return Job.class;
        }

        @Override
        protected BaseAdapter<Job> createAdapter(RecyclerView recycler) {
            return new JobAdapter(getContext(), true);
        }
    }
}
