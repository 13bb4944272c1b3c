/*
 * Share screen presenter. It declares an unset Version field and adds nothing to the base
 * presenter beyond its constructor.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.contract.ShareContract;
import com.solsanex.ndt.model.Version;

public class SharePresenter extends NdtBasePresenter<ShareContract.View>
        implements ShareContract.Presenter {
    private Version mVersion;

    public SharePresenter(ShareContract.View view) {
        super(view);
    }
}
