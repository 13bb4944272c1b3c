/*
 * Switches between two job fragments, one for offering jobs and one for looking for them, in a
 * shared container. The "give" extra picks the starting tab, which defaults to the offer tab. The
 * two tab views act as a selected pair. Both fragments are created once per activity instance and
 * swapped with replace on each tab tap. The toolbar action opens PersonalJobFragment through
 * FragmentWrapperActivity.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.R;
import com.solsanex.ndt.fragment.AddJobFragment;
import com.solsanex.ndt.fragment.GetJobFragment;
import com.solsanex.ndt.fragment.PersonalJobFragment;
import com.solsanex.ndt.fragment.SaveStateFragment;
import com.solsanex.ndt.widget.AngleTextView;
import com.solsanex.ndt.widget.NToolbar;

public class JobActivity extends BaseActivity {
    @BindView(R.id.get)
    AngleTextView mGet;
    @BindView(R.id.give)
    AngleTextView mGive;
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;

    private AddJobFragment mAddJobFragment;
    private GetJobFragment mGetJobFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
        ButterKnife.bind(this);
        mToolbar.setActionClickListener(v -> toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(PersonalJobFragment.class), null));
        // If the "give" extra is missing, the offer tab starts selected.
        boolean showGive = getIntent().getBooleanExtra("give", true);
        mGive.setSelected(showGive);
        mGet.setSelected(!showGive);
        mAddJobFragment = new AddJobFragment();
        mGetJobFragment = new GetJobFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replacing also takes out the fragment that a recreated screen restores.
        transaction.replace(R.id.container, showGive ? mAddJobFragment : mGetJobFragment);
        transaction.commit();
    }

    @OnClick({R.id.give, R.id.get})
    public void onViewClicked(View view) {
        // Selection follows view identity, so exactly one of the two tabs is marked selected after
        // any tap.
        mGive.setSelected(mGive == view);
        mGet.setSelected(mGet == view);
        // Only the two ids in @OnClick reach this method, so one of the two cases always sets the
        // fragment.
        SaveStateFragment fragment = null;
        switch (view.getId()) {
            case R.id.give:
                fragment = mAddJobFragment;
                break;
            case R.id.get:
                fragment = mGetJobFragment;
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The same two instances are reused on every switch, so going back to a tab shows the
        // fragment created in onCreate instead of a new one.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
