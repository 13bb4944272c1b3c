/*
 * Runs the password reset step that uses a phone number and SMS code. It restyles the SMS field's
 * suffix as a send-code button and forwards taps on it and on submit to the presenter. It also
 * answers the presenter's queries for the typed phone number and code. Once startCountDown begins
 * a countdown, counting keeps the suffix disabled with a changing label, and finishCounting
 * restores the label and re-enables it. An OK result from a screen this one started closes it.
 */
package com.solsanex.ndt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ResetPasswordContract;
import com.solsanex.ndt.presenter.ResetPasswordPresenter;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.NToolbar;

import java.util.Locale;

public class ResetPasswordActivity extends CountActivity<ResetPasswordContract.Presenter>
        implements ResetPasswordContract.View, View.OnClickListener {
    @BindView(R.id.phone)
    CommonInputView mPhone;
    @BindView(R.id.sms)
    CommonInputView mSms;
    @BindView(R.id.rootLayout)
    NToolbar rootLayout;

    @Override
    protected ResetPasswordContract.Presenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Binding must follow setContentView because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        rootLayout.changeStatusBar();
        // The suffix is restyled in code as a filled button with white text; the 39dp height and
        // 6dp padding are converted to pixels for this screen's density.
        mSms.getSuffix().setBackgroundResource(R.drawable.shape_accent_4dp);
        mSms.getSuffix().setTextColor(Color.WHITE);
        mSms.getSuffix().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                DimensionUtil.dp2px(this, 39)));
        mSms.getSuffix().setTextSize(14);
        int padding = DimensionUtil.dp2px(this, 6);
        mSms.getSuffix().setPadding(padding, 0, padding, 0);
        // The suffix uses this activity as its listener directly, while submit is wired by the
        // annotation; both arrive in onClick and are told apart by view id.
        mSms.getSuffix().setOnClickListener(this);
        rootLayout.setTitleBlack();
    }

    @OnClick(R.id.submit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suffix:
                getPresenter().getSms();
                break;
            case R.id.submit:
                getPresenter().next();
                break;
        }
    }

    @Override
    public String getPhone() {
        return mPhone.getInputValue();
    }

    @Override
    public String getSms() {
        return mSms.getInputValue();
    }

    @Override
    public void startCountDown() {
        // The 59 goes to the count helper inherited from CountActivity, which then drives counting
        // and finishCounting.
        startCount(59);
    }

    @Override
    public void counting(int hours, int minutes, int seconds) {
        mSms.getSuffix().setEnabled(false);
        // The label shows total seconds, computed as minutes times 60 plus seconds; for example, 1
        // minute 5 seconds gives 65.
        mSms.getSuffix().setText(String.format(Locale.getDefault(), "剩余%d秒", minutes * 60 + seconds));
    }

    @Override
    public void finishCounting() {
        mSms.getSuffix().setText("发送验证码");
        mSms.getSuffix().setEnabled(true);
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        finish();
    }
}
