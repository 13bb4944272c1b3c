/*
 * Posts the new push flag to the server. The flag is stored locally only after the request
 * succeeds, so local state follows the server. On failure, the view's changePushFailed runs after
 * the base error handling.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.SdkUtil;
import com.solsanex.ndt.Urls;
import com.solsanex.ndt.contract.PrivacyContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.callback.SimpleCallback;

/**
 * Tells the server the push state and saves it once the server accepts it.
 */
public class PrivacyPresenter extends NdtBasePresenter<PrivacyContract.View> implements PrivacyContract.Presenter {

    public PrivacyPresenter(PrivacyContract.View view) {
        super(view);
    }

    @Override
    public void changePushState(final boolean enabled) {
        // The flag is sent as "1" for enabled and "0" for disabled.
        request(new NdtBuilder(Urls.CHANGE_PUSH).param("isPush", enabled ? "1" : "0").post(),
                new SimpleCallback<Response>(getView()) {
                    @Override
                    public void onSuccess(Response response) {
                        // enabled is final so this anonymous callback can capture it.
                        SdkUtil.setPushState(enabled);
                    }

                    @Override
                    public void onError(BaseError error) {
                        // super runs first, so the default error handling happens before the view
                        // hears about the failure.
                        super.onError(error);
                        getView().changePushFailed();
                    }
                });
    }
}
