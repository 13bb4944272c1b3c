/*
 * Drives the account settings screen. start loads the user profile and pushes avatar, nickname,
 * email and phone to the view. logout removes every piece of local login state it touches, then
 * finishes the screen with a result intent flagged "logout". upload posts an avatar file, shows
 * percentage progress while it runs, and on success returns the file path to the caller through
 * setResult.
 */
package com.solsanex.ndt.presenter;

import android.content.Intent;
import android.content.SharedPreferences;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.contract.SettingContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.UserInfo;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.callback.DataCallback;
import com.solsanex.net.request.callback.SimpleCallback;

public class SettingPresenter extends NdtBasePresenter<SettingContract.View>
        implements SettingContract.Presenter {
    /**
     * Set by the profile callback in start; stays null until that request succeeds.
     */
    private UserInfo mUserInfo;

    public SettingPresenter(SettingContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        simpleGet("/user/userInfo.htm", new SimpleCallback<UserInfo>(getView()) {
            @Override
            public void onSuccess(UserInfo data) {
                mUserInfo = data;
                // Users without an avatar get the default image, so the view never shows the
                // previous user's picture.
                if (data.hasAvatar()) {
                    getView().showAvatar(data.getAvatar());
                }
                else {
                    getView().showDefaultAvatar();
                }

                getView().showNickname(data.getNick());
                getView().showEmail(data.getEmail());
                getView().showPhone(data.getMobile());
            }
        });
    }

    @Override
    public void logout() {
        // The alias is removed and cookies are cleared first, so the server session ends before
        // the local state is reset.
        getView().deleteAlias();
        DataRepository.clearCookie();
        SharedPreferences preferences = getView()
                .getPreference(LoginActivity.class.getName());
        SharedPreferences.Editor editor = preferences.edit();
        // Putting null removes the saved password from the login screen's preferences, while other
        // keys such as the phone number are kept.
        editor.putString("password", null);
        editor.apply();
        DataManager.getDataManager().setUser(null);
        Intent intent = new Intent();
        intent.putExtra("logout", true);
        // The caller reads the "logout" extra from the forwarded result to react to the logout.
        getView().finishWithOptions(FinishOptions.FORWARD_RESULT(intent));
    }

    @Override
    public void upload(final String file) {
        // The callback is built with a null view, so this method handles errors and hides the
        // progress view itself in onError.
        request(new NdtBuilder("/user/upAvatar.htm").file("img", file).post(), new DataCallback<Response>(null) {
            @Override
            public void onSuccess(Response data) {
                getView().hideProgressView();

                Intent intent = new Intent();
                // The local file path, not a server URL, is handed back, so the caller can show
                // the new avatar at once.
                intent.putExtra("avatar", file);
                getView().setResult(intent);
                getView().success("上传成功");
            }

            @Override
            public void onProgress(long current, long total, String message) {
                // The percentage uses long integer division and truncates. For example, 512 of
                // 1024 bytes gives 512*100/1024 = 50, which NumberUtil formats before "%" is
                // appended.
                getView().showProgress(NumberUtil.format2f(current * 100L / total) + "%");
            }

            @Override
            public void onError(BaseError e) {
                getView().handleError(e);
                getView().hideProgressView();
            }
        });
    }
}
