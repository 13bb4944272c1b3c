/*
 * Loads one expert's profile with a single request in start, keyed by the id the view supplies.
 * Each field of the returned Expert is pushed to its own view element.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ExpertContract;
import com.solsanex.ndt.model.Expert;
import com.solsanex.net.request.callback.SimpleCallback;

public class ExpertPresenter extends NdtBasePresenter<ExpertContract.View> implements ExpertContract.Presenter {

    public ExpertPresenter(ExpertContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        request(new NdtBuilder("/experts/expertsInfo.htm")
            .param("expertsId", getView().getExpertId()).get(), new SimpleCallback<Expert>(getView()) {
            @Override
            public void onSuccess(Expert result) {
                getView().showAvatar(result.getImg());
                getView().showName(result.getExpertsName());
                getView().showPosition(result.getPositional());
                getView().showNickname(result.getNick());
                // showBlock takes a target view id, a heading and the body text, so one method
                // fills both the certificate and introduction sections.
                getView().showBlock(R.id.certs, "持证情况", result.getCertificate());
                getView().showBlock(R.id.introduce, "个人简介", result.getIntro());
            }
        });
    }
}
