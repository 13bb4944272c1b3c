/*
 * Shows the push notification setting as a switch and sends the user's changes to the presenter.
 * The switch always starts from SdkUtil.isPushOpen(). When the presenter reports a failed change,
 * the switch is set back to that saved state.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.SdkUtil;
import com.solsanex.ndt.contract.PrivacyContract;
import com.solsanex.ndt.presenter.PrivacyPresenter;

/**
 * Privacy settings: turns push notifications on or off.
 */
public class PrivacyActivity extends NdtBaseActivity<PrivacyContract.Presenter> implements PrivacyContract.View {

    @BindView(R.id.push)
    SwitchCompat mPush;

    @Override
    protected PrivacyContract.Presenter createPresenter() {
        return new PrivacyPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        // Set before the listener is attached, so the initial state sends nothing.
        mPush.setChecked(SdkUtil.isPushOpen());
        // Only a change from the saved state is sent, so putting the switch back sends nothing.
        mPush.setOnCheckedChangeListener((button, checked) -> {
            if (checked != SdkUtil.isPushOpen()) {
                getPresenter().changePushState(checked);
            }
        });
    }

    @Override
    public void changePushFailed() {
        // Setting the switch back fires the listener, but checked then equals isPushOpen(), so no
        // second request is sent.
        mPush.setChecked(SdkUtil.isPushOpen());
    }
}
