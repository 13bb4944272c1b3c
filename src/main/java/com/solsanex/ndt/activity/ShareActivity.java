/*
 * Base class for screens that can share content. It owns a Share helper for the activity's
 * lifetime and a share dialog that is reused. Its two share methods pull the title, message and
 * link from the presenter, which must implement SharePresenter.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;

import com.solsanex.ndt.contract.SharePresenter;
import com.solsanex.ndt.fragment.ShareDialogFragment;
import com.solsanex.ndt.util.Share;

public abstract class ShareActivity<P extends SharePresenter> extends NdtBaseActivity<P> {

    private Share mShare;
    private ShareDialogFragment mShareDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call share only after this runs, because the helper is created here.
        mShare = new Share(this);
    }

    @Override
    protected void onDestroy() {
        // The helper is unregistered before the base teardown runs.
        mShare.unregister();
        super.onDestroy();
    }

    protected void share() {
        // The dialog fragment is created on the first share and shown again on later ones.
        if (mShareDialogFragment == null) {
            mShareDialogFragment = new ShareDialogFragment();
        }
        mShareDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * timeline is passed straight through to the helper along with the presenter's title, message
     * and URL.
     */
    public void shareWc(boolean timeline) {
        mShare.shareMessageToWC(getPresenter().getShareTitle(), getPresenter().getShareMessage(), getPresenter()
                .getShareUrl(), timeline);
    }

    public void shareQQ() {
        mShare.shareMessageToQQ(getPresenter().getShareTitle(), getPresenter().getShareMessage(), getPresenter()
                .getShareUrl());
    }
}
