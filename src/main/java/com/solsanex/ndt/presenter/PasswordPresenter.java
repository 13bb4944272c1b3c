/*
 * Validates a password change and posts the old, new and confirm values to the server. The view
 * shows a success message when the request succeeds.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.PasswordContract;
import com.solsanex.ndt.util.SubmitCallback;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.RequestParams;

@SuppressWarnings("ConstantConditions")
public class PasswordPresenter extends NdtBasePresenter<PasswordContract.View> implements PasswordContract.Presenter {

    public PasswordPresenter(PasswordContract.View passwordView) {
        super(passwordView);
    }

    @Override public void submit() {
        String oldPwd = getView().getOld();
        String newPwd = getView().getNew();
        String confirmPwd = getView().getConfirm();
        // Checks short-circuit in order: old password non-empty, new password different from the
        // old one, and confirmation equal to the new one. Only the first failing check's message
        // is shown.
        if (!Validator.isNotNull(oldPwd, getView(), "旧密码不能为空") ||
            !Validator.isNotSame(oldPwd, newPwd, getView(), "新旧密码不能相同") ||
            !Validator.isSame(newPwd, confirmPwd, getView(), "新密码和确认密码不相同")) {
            return;
        }
        RequestParams.Builder builder = new NdtBuilder("/user/upPwd.htm")
                .param("oldPwd", oldPwd)
                .param("newPwd", newPwd)
                .param("confirmPwd", confirmPwd);
        request(builder.post(), new SubmitCallback(getView(), getView(), getView(), "密码修改成功"));
    }
}
