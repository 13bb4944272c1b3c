/*
 * Changes the user's email address and requests the verification code that the change needs.
 * submit checks, in order, that the old address is set, the new one is set, the two differ and the
 * code is set. It stops at the first failure and posts only when all four pass. sms asks the
 * server for the code: success shows the server message and starts the view's countdown, and
 * failure ends the countdown and shows the error.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.EmailContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.callback.DataCallback;
import com.solsanex.net.request.callback.SimpleCallback;

public class EmailPresenter extends NdtBasePresenter<EmailContract.View> implements EmailContract.Presenter {
    public EmailPresenter(EmailContract.View view) {
        super(view);
    }

    @Override
    public void submit() {
        String oldMail=getView().getOld();
        String newMail=getView().getNew();
        String code=getView().getValidate();
        if (Validator.isNotNull(oldMail,getView(),"旧邮箱不能为空")
                &&Validator.isNotNull(newMail,getView(),"新邮箱不能为空")
                &&Validator.isNotSame(oldMail,newMail,getView(),"新旧邮箱不能相同")
                && Validator.isNotNull(code,getView(),"验证码不能为空")) {
            NdtBuilder builder=new NdtBuilder("/user/upEmail.htm");
            request(builder.param("oldEmail",oldMail)
                    .param("newEmail",newMail)
                    .param("validate",code)
                    .post(),new SimpleCallback<Response>(getView()){

                @Override
                public void onSuccess(Response data) {
                    getView().success("修改成功");
                    getView().succeed();
                }
            });
        }

    }

    @Override
    public void sms() {
        simpleGet("/user/emailMessage.htm",new DataCallback<Response>(getView()){

            @Override
            public void onError(BaseError error) {
                // Ends the countdown before the error is shown.
                getView().finishCounting();
                getView().handleError(error);
            }

            @Override
            public void onSuccess(Response data) {
                // Shows the message text returned by the server, then starts the countdown.
                getView().success(data.getMsg());
                getView().startCounting();
            }
        });
    }
}
