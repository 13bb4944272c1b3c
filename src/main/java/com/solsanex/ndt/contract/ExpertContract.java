/*
 * Holds two presenter and view pairs: one shows an expert profile found by id, the other covers
 * verification, with submit, retry and single-path upload on the presenter and a view that shows
 * and returns name, position, certificate, intro and images, and declares disableAll.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface ExpertContract {

    interface Presenter extends NdtPresenter {

    }

    interface View extends NdtView {

        String getExpertId();

        void showNickname(String nickname);

        void showAvatar(String avatar);

        void showName(String name);

        void showPosition(String position);

        void showBlock(int type, String title, String content);

    }

    /**
     * Separate from Presenter: this one adds submit, retry and upload, while Presenter adds
     * nothing to NdtPresenter.
     */
    interface VerifyPresenter extends NdtPresenter {

        void submit();

        void retry();

        void upload(String path);

    }

    interface VerifyView extends NdtView, ITransactionView, ICommitSuccessView {

        void showNickname(String nickname);

        void showName(String name);

        String getName();

        void showPosition(String position);

        String getPosition();

        void showProgress(String progress);

        void showCertificate(String date);

        String getCertificate();

        void showIntro(String intro);

        String getIntro();

        void showAvatar(String avatar);

        void showImage(List<String> label, List<String> path);

        List<String> getImages();

        void showButton(String retry);

        void disableAll();

    }

}
