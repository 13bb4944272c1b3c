/*
 * Extends the upgrade presenter and view with cooperate, version-check and clear actions, and a
 * view that shows a cache string and supplies a cache directory.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ITransactionView;

import java.io.File;

public interface AboutContract {

    interface Presenter extends UpgradeContract.Presenter {

        void toCooperate();

        void checkVersion();

        void clear();

    }

    interface View extends UpgradeContract.View, ITransactionView {

        void showCache(String cache);

        File getCacheDir();

    }

}
