/*
 * Asks the server for app version info with types set to 1 and, when the returned Version reports
 * itself newer, hands its version string and download url to the view.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.UpgradeContract;
import com.solsanex.ndt.model.Version;
import com.solsanex.net.request.Params;
import com.solsanex.net.request.callback.IgnoreErrorCallback;

public class UpgradePresenter extends NdtBasePresenter<UpgradeContract.View>
        implements UpgradeContract.Presenter {

    public UpgradePresenter(UpgradeContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        Params params = new NdtBuilder("/version/appInfo.htm")
                .param("types", "1")
                .post();
        request(params, new IgnoreErrorCallback<Version>() {
            @Override
            public void onSuccess(Version version) {
                handleVersion(version);
            }
        });
    }

    /**
     * Protected so a subclass can change what is done with the fetched Version; nothing is shown
     * when isNewer is false.
     */
    protected void handleVersion(Version version) {
        if (version.isNewer())
            getView().showNewVersion(version.getAppVersion(), version.getAppUrl());
    }
}
