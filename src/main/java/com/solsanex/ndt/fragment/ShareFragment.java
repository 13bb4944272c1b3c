/*
 * Shows share buttons that send the same title, description and store link for this app's package
 * through a Share helper, choosing one of three targets by the tapped button. The helper is made
 * on first attach from the host activity, which must be a BaseActivity, and is unregistered in
 * onDestroy.
 */
package com.solsanex.ndt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.Constants;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ShareContract;
import com.solsanex.ndt.presenter.SharePresenter;
import com.solsanex.ndt.util.Share;
import com.solsanex.net.util.UrlFormatter;

import butterknife.OnClick;

public class ShareFragment extends SaveStateFragment<ShareContract.Presenter> implements ShareContract.View {

    private Share mShare;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps a single helper if the same fragment instance is attached again.
        if (mShare == null) {
            mShare = new Share((BaseActivity) context);
        }
    }

    @Override
    public void onDestroy() {
        mShare.unregister();
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    protected ShareContract.Presenter createPresenter() {
        return new SharePresenter(this);
    }

    @OnClick({R.id.wechat, R.id.group, R.id.qq})
    public void onViewClicked(View view) {
        String pkg = getContext().getPackageName();
        switch (view.getId()) {
            case R.id.wechat:
                mShare.shareMessageToWC("无损检测", "一款强大的无损检测专业APP", "http://android.myapp.com/myapp/detail.htm?apkName=" + pkg, false);
                break;
            case R.id.group:
                // Sends the same message as the wechat button; only the final flag differs, set to
                // true for the group button.
                mShare.shareMessageToWC("无损检测", "一款强大的无损检测专业APP", "http://android.myapp.com/myapp/detail.htm?apkName=" + pkg, true);
                break;
            case R.id.qq:
                // The QQ variant also takes an image URL, built from the configured domain and a
                // fixed path.
                mShare.shareMessageToQQ("无损检测", "一款强大的无损检测专业APP", "http://android.myapp.com/myapp/detail.htm?apkName=" + pkg, UrlFormatter.getUrl(Constants.getDomain(), "/static/img/sharelog.png"));
                break;
        }
    }
}
