/*
 * Loads the user's profile once and renders it: start fetches UserInfo on first use and caches it,
 * later starts redraw from the cache, and setting opens the settings screen only after a profile
 * has loaded.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.activity.SettingActivity;
import com.solsanex.ndt.contract.UserContract;
import com.solsanex.ndt.model.UserInfo;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.callback.SimpleCallback;

public class UserPresenter extends NdtBasePresenter<UserContract.View>
        implements UserContract.Presenter {

    /**
     * Stays null until the first fetch succeeds; setting relies on that to refuse before profile
     * data exists.
     */
    private UserInfo mUserInfo;

    public UserPresenter(UserContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        if (mUserInfo != null) {
            updateView();
        } else {
            simpleGet("/user/userInfo.htm", new SimpleCallback<UserInfo>(getView()) {
                @Override
                public void onSuccess(UserInfo data) {
                    mUserInfo = data;
                    updateView();
                }
            });
        }
    }

    private void updateView() {
        if (mUserInfo.hasAvatar()) {
            getView().showAvatar(mUserInfo.getAvatar());
        } else {
            getView().showDefaultAvatar();
        }

        getView().showNickname(mUserInfo.getNick());

        // Nothing is sent to the view for a non-expert.
        if (mUserInfo.isExpert()) {
            getView().showExpert();
        }

        getView().showStar(mUserInfo.getStarLevel());
    }

    @Override
    public void setting() {
        if (Validator.isNotNull(mUserInfo, getView(), "请先登录")) {
            // Request code 101 identifies the result when the settings screen returns.
            getView().toActivity(SettingActivity.class, null, 101, null);
        }
    }
}
