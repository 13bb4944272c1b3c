/*
 * Declares the view and presenter pair for the settings screen. The View shows nickname, email,
 * phone and avatar, reports progress and accepts a result Intent. It also extends
 * ITransactionView, ICommitSuccessView and IPreferenceView. The Presenter offers logout and the
 * upload of a file path.
 */
package com.solsanex.ndt.contract;

import android.content.Intent;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.IPreferenceView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface SettingContract {

    interface View extends NdtView, ITransactionView, ICommitSuccessView, IPreferenceView {

        void showNickname(String value);

        void showEmail(String value);

        void showPhone(String value);

        void setResult(Intent value);

        /**
         * Progress arrives as a String rather than a number, and hideProgressView removes it
         * again.
         */
        void showProgress(String progress);

        void hideProgressView();

        void showAvatar(String value);

        /**
         * The no-argument counterpart to showAvatar, used when no avatar String is passed.
         */
        void showDefaultAvatar();

        void deleteAlias();
    }

    interface Presenter extends NdtPresenter {

        void logout();

        /**
         * Takes the path as a plain String; the signature does nothing to check it.
         */
        void upload(String path);
    }

}
