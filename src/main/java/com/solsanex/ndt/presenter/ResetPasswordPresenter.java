/*
 * First step of a password reset: getSms sends a code to a validated phone through the findMessage
 * endpoint and starts the countdown. next only checks phone and code locally, then passes both to
 * SetPasswordActivity with request code 200; no server call is made in next.
 */
package com.solsanex.ndt.presenter;

import android.os.Bundle;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.activity.SetPasswordActivity;
import com.solsanex.ndt.contract.ResetPasswordContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.callback.SimpleCallback;

public class ResetPasswordPresenter extends NdtBasePresenter<ResetPasswordContract.View> implements ResetPasswordContract.Presenter {
    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        super(view);
    }

    @Override
    public void getSms() {
        if (Validator.isPhone(getView().getPhone(), getView())) {
            request(new NdtBuilder("/user/findMessage.htm")
                    .param("mobile", getView().getPhone())
                    .post(), new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response data) {
                    getView().success(data.getMsg());
                    // 启动倒计时
                    getView().startCountDown();
                }
            });
        }
    }

    @Override
    public void next() {
        if (Validator.isPhone(getView().getPhone(), getView())
                && Validator.isLength(getView().getSms(), 6, "验证码长度不正确", getView())) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", getView().getPhone());
            bundle.putString("sms", getView().getSms());
            // Request code 200 identifies the returning result from SetPasswordActivity.
            getView().toActivity(SetPasswordActivity.class, bundle, 200, null);
        }
    }
}
