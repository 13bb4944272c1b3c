/*
 * Logs a user in from the username and password in the view, and logs in automatically at start
 * when both values are saved in preferences. The user is put in DataManager before the request is
 * sent and removed again if the request fails. On success the credentials are saved, the global
 * preference is marked dirty, the returned uid and nickname are stored, and MainActivity is
 * opened.
 */
package com.solsanex.ndt.presenter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.Constants;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.activity.MainActivity;
import com.solsanex.ndt.contract.LoginContract;
import com.solsanex.ndt.model.User;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.RequestParams;
import com.solsanex.net.request.callback.DataCallback;

@SuppressWarnings("ConstantConditions")
public class LoginPresenter extends NdtBasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Login response body: the user id, which is also set as the view's alias, and the nickname.
     */
    private class Uid { String uid; String nick; }

    public LoginPresenter(LoginContract.View loginView) {
        super(loginView);
    }

    @Override public void start() {
        SharedPreferences pref = getView().getPreference();
        String username = pref.getString("username", null);
        String password = pref.getString("password", null);
        getView().set(username, password);
        // Auto-login runs only when both saved values are non-empty; otherwise the saved values
        // are only filled into the view.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            login();
        }
    }

    @Override public void login() {
        final String username = getView().getUsername();
        final String password = getView().getPassword();
        // The checks short-circuit, so an empty username shows its message and the password is not
        // checked.
        if (!Validator.isNotNull(username, getView(), "用户名不能为空") ||
            !Validator.isNotNull(password, getView(), "密码不能为空")) {
            return;
        }
        User user = new User(username, password);
        // The user is set before the request because onSuccess sets the nickname through
        // getUser(); onError sets it back to null.
        DataManager.getDataManager().setUser(user);
        RequestParams.Builder builder = new NdtBuilder("/user/userLogin.htm")
                .param("userName", username)
                .param("passWord", password);

        request(builder.post(), new DataCallback<Uid>(getView()) {
            @Override public void onSuccess(Uid uid) {
                getView().setAlias(uid.uid);
                SharedPreferences pref = getView().getPreference();
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("username", username);
                editor.putString("password", password);
                editor.apply();
                // Uses a separate global preference file from the one that holds the credentials.
                SharedPreferences.Editor localEditor = getView().getPreference(Constants.GLOBAL_PREFERENCE).edit();
                localEditor.putBoolean("dirty", true);
                localEditor.apply();
                DataManager.getDataManager().setUid(uid.uid);
                DataManager.getDataManager().getUser().setNickname(uid.nick);
                getView().success("登录成功");
                getView().toActivity(MainActivity.class, null, FinishOptions.FINISH_ONLY());
            }

            @Override public void onError(BaseError error) {
                DataManager.getDataManager().setUser(null);
                getView().handleError(error);
            }
        });
    }
}
