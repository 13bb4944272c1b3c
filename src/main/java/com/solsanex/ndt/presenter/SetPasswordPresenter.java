/*
 * Resets a forgotten password: submit reads the new password, its repeat, the phone number and the
 * SMS code from the view, checks them, and posts them to the server only if every check passes.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.SetPasswordContract;
import com.solsanex.ndt.util.SubmitCallback;
import com.solsanex.ndt.util.Validator;

public class SetPasswordPresenter extends NdtBasePresenter<SetPasswordContract.View>
        implements SetPasswordContract.Presenter {
    public SetPasswordPresenter(SetPasswordContract.View view) {
        super(view);
    }

    @Override
    public void submit() {
        String password = getView().getPassword();
        String password2 = getView().getPassword2();
        String phone = getView().getPhone();
        String sms = getView().getSms();

        // The checks are nested, so each one runs only when the one before it returned true, and
        // the request is sent only after all three pass.
        if (Validator.isNotNull(password, getView(), "密码不能为空")) {
            if (Validator.isSame(password, password2, getView(), "两次输入的密码不相同")) {
                if (Validator.isPhone(phone, getView())) {
                    // The SMS code is sent as "validate". The same view fills all three view
                    // arguments of SubmitCallback, which also receives the success text.
                    request(new NdtBuilder("/user/findPwd.htm")
                                    .param("mobile", phone)
                                    .param("validate", sms)
                                    .param("newpwd", password)
                                    .post(),
                            new SubmitCallback(getView(), getView(), getView(), "找回密码成功"));
                }
            }
        }
    }
}
