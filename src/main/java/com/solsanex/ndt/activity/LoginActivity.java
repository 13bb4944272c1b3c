/*
 * Drives the login screen: it defers SDK setup and the presenter until a one-time privacy consent,
 * keeps the login button enabled only while the agreement box is checked, and exposes the typed
 * credentials to LoginPresenter through the LoginContract.View getters. The presenter can fill
 * both fields through set and register a push alias through setAlias. Leaving the screen goes to
 * MainActivity, RegisterActivity or ResetPasswordActivity, and the registration result decides
 * whether this screen stays open.
 */
package com.solsanex.ndt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.PrivacyUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.SdkUtil;
import com.solsanex.ndt.contract.LoginContract;
import com.solsanex.ndt.fragment.PrivacyDialogFragment;
import com.solsanex.ndt.presenter.LoginPresenter;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.NToolbar;

public class LoginActivity extends NdtBaseActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.username)
    CommonInputView mUsername;

    @BindView(R.id.password)
    CommonInputView mPassword;

    @BindView(R.id.login)
    Button mLogin;

    @BindView(R.id.toolbar)
    NToolbar mToolbar;

    @BindView(R.id.agree)
    CheckBox agreement;

    /**
     * Static, so it outlives this activity instance; a later LoginActivity in the same process
     * skips SDK setup that has already run.
     */
    private static boolean init = false;

    @Override
    protected LoginContract.Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The back arrow appears only when the launching intent sets the navigation extra to true,
        // and its click goes to MainActivity rather than just closing this screen.
        if (canNavigate()){
            mToolbar.enableNavigation(R.drawable.ic_back_blue_text);
            mToolbar.setNavigationClickListener(view -> toActivity(MainActivity.class, null,
                    FinishOptions.FINISH_ONLY()));
        }

        // Span offsets count characters of this exact text, and the end offset is exclusive. In
        // this 24-character text, 11 to 17 covers the first bracketed title and 18 to 24 covers
        // the second, so any change to the wording means recounting both ranges.
        SpannableString ss = new SpannableString("我已阅读并同意无损检测《隐私政策》、《用户协议》");
        ss.setSpan(new Span(true), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new Span(false), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the spans are still drawn, but their onClick never fires.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(ss);
        agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The login button stays enabled exactly while the agreement box is checked.
                mLogin.setEnabled(isChecked);
            }
        });

        // The result for this request arrives in onActivityResultOk.
        mToolbar.setActionClickListener(view -> toActivity(RegisterActivity.class, null, 110, null));
        mToolbar.changeStatusBar();

        // Until the consent flag is stored, every launch shows the privacy dialog and initialises
        // nothing. On either path, initSdk runs before the presenter starts.
        if (getPreference().getBoolean("privacy_confirm_v1", false)){
            //执行初始化操作
            initSdk();
            getPresenter().start();
        }else{
            //展示隐私对话框
            PrivacyDialogFragment dialogFragment = new PrivacyDialogFragment();
            dialogFragment.setPrivacyConfirm(() -> {
                //执行初始化操作
                initSdk();
                // The flag is written only inside this confirmation callback.
                getPreference().edit().putBoolean("privacy_confirm_v1", true).apply();
                getPresenter().start();
            });
            dialogFragment.show(getSupportFragmentManager(), "privacy");
        }
    }

    /**
     * Runs its body at most once per process, guarded by the static init flag; SdkUtil and
     * StatService are both started with the application context.
     */
    private void initSdk(){
        if (init){
            return;
        }
        init = true;
        SdkUtil.init(getApplication());
        StatService.start(getApplication());
    }

    @Override
    public String getUsername() {
        return mUsername.getInputValue();
    }

    @Override
    public String getPassword() {
        return mPassword.getInputValue();
    }

    @Override
    public boolean canNavigate() {
        return getIntent().getBooleanExtra("navigation", false);
    }

    @Override
    public void set(String username, String password) {
        mUsername.setText(username);
        mPassword.setText(password);
    }

    @Override
    public void setAlias(String alias) {
        // Integer.MAX_VALUE is passed as the JPush sequence number, the value that identifies this
        // request in the push SDK's callback.
        JPushInterface.setAlias(this, Integer.MAX_VALUE, alias);
    }

    @OnClick({R.id.forgot, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.forgot:
                toActivity(ResetPasswordActivity.class, null, null);
                break;
            case R.id.login:
                getPresenter().login();
                break;
        }
    }

    /**
     * Clickable link for one of the two agreement titles; the privacy flag decides which
     * PrivacyUtil page opens.
     */
    private class Span extends ClickableSpan{
        private boolean privacy;

        public Span(boolean privacy){
            this.privacy = privacy;
        }

        @Override
        public void onClick(View view) {
            if (privacy){
                PrivacyUtil.privacy(LoginActivity.this);
            }else{
                PrivacyUtil.agreement(LoginActivity.this);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Super is not called, so the link takes the primary colour but gets no underline.
            ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.colorPrimary));
        }
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // A missing result, or one without registered set to true, sends the user to MainActivity;
        // after a successful registration the login screen stays open.
        if (data == null || !data.getBooleanExtra("registered", false)){
            toActivity(MainActivity.class, null, FinishOptions.FINISH_ONLY());
        }
    }
}
