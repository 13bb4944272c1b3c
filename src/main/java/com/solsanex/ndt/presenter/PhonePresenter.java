/*
 * Changes the user's phone number. submit() reads the old, new and confirming numbers from the
 * view and checks them. Only when every check passes does it post all three to the server. On
 * success it shows a message and tells the view the change is done.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.PhoneContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.callback.SimpleCallback;

public class PhonePresenter extends NdtBasePresenter<PhoneContract.View> implements PhoneContract.Presenter {

    public PhonePresenter(PhoneContract.View view) {
        super(view);
    }

    @Override
    public void submit() {
        String oldPhone = getView().getOld();
        String newPhone = getView().getNew();
        String confirmPhone = getView().getConfirm();
        // The checks are joined by &&, so they stop at the first failure and only that failure
        // reaches the view. The confirming number is not format-checked, because it has already
        // been found equal to the new one.
        if (Validator.isNotNull(oldPhone, getView(), "旧手机号不能为空")
                && Validator.isNotSame(oldPhone, newPhone, getView(), "新旧手机号不能相同")
                && Validator.isSame(newPhone, confirmPhone, getView(), "新号码和确认号码不相同")
                && Validator.isPhone(oldPhone, getView())
                && Validator.isPhone(newPhone, getView())) {
            // All three values are sent even though the confirming number has been checked
            // locally.
            request(new NdtBuilder("/user/upMobile.htm")
                    .param("oldMobile", oldPhone)
                    .param("newMobile", newPhone)
                    .param("confirmMobile", confirmPhone)
                    .post(), new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response response) {
                    getView().success("修改手机号成功");
                    getView().succeed();
                }
            });
        }
    }
}
