/*
 * Handles sign-up. getSms validates the phone and asks the server to send a code, then starts the
 * view's countdown once the server accepts. register validates phone, code, password, nickname and
 * email in order, posts them, and on success finishes with an Intent carrying registered = true as
 * a forwarded result.
 */
package com.solsanex.ndt.presenter;

import android.content.Intent;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.RegisterContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.callback.SimpleCallback;

public class RegisterPresenter extends NdtBasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    public RegisterPresenter(RegisterContract.View view) {
        super(view);
    }

    @Override
    public void getSms() {
        // Validator reports an invalid phone to the view itself, so nothing is sent.
        if (Validator.isPhone(getView().getPhone(), getView())) {
            request(new NdtBuilder("/user/message.htm")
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
    public void register() {
        // The && chain short-circuits, so only the first failing check shows its message; the code
        // is checked with isLength against 6.
        if (Validator.isPhone(getView().getPhone(), getView())
                && Validator.isLength(getView().getSms(), 6, "验证码长度不正确", getView())
                && Validator.isNotNull(getView().getPassword(), getView(), "密码不能为空")
                && Validator.isNotNull(getView().getNickname(), getView(), "昵称不能为空")
                && Validator.isNotNull(getView().getEmail(), getView(), "电子邮箱不能为空")) {
            request(new NdtBuilder("/user/register.htm")
                    .param("mobile", getView().getPhone())
                    .param("validate", getView().getSms())
                    .param("password", getView().getPassword())
                    .param("nick", getView().getNickname())
                    .param("email", getView().getEmail())
                    .post(), new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response data) {
                    getView().success(data.getMsg());
                    Intent intent = new Intent();
                    // Lets the calling screen learn that registration succeeded.
                    intent.putExtra("registered", true);
                    getView().finishWithOptions(FinishOptions.FORWARD_RESULT(intent));
                }
            });
        }
    }
}
