/*
 * Runs the registration screen: it styles the SMS suffix as a send-code button, colors the tail of
 * the protocol text, and lets the password suffix toggle between hidden and plain text. The
 * presenter reads the form through the getter methods and triggers a countdown that disables the
 * send-code button and shows the seconds left until it is enabled again. Clicks reach the
 * presenter as either a register or a send-code request.
 */
package com.solsanex.ndt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.RegisterContract;
import com.solsanex.ndt.presenter.RegisterPresenter;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.NToolbar;

import java.util.Locale;

public class RegisterActivity extends CountActivity<RegisterContract.Presenter> implements RegisterContract.View, View.OnClickListener {

    NToolbar mToolbar;
    CommonInputView mPhone;
    CommonInputView mSms;
    CommonInputView mPassword;
    CommonInputView mNickname;
    CommonInputView mEmail;
    TextView mProtocol;

    @Override
    protected RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        mSms.getSuffix().setBackgroundResource(R.drawable.shape_accent_4dp);
        mSms.getSuffix().setTextColor(Color.WHITE);
        // The suffix gets a fixed height of 39dp, turned into pixels, and 6dp of horizontal
        // padding.
        mSms.getSuffix().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtil.dp2px(this, 39.0F)));
        mSms.getSuffix().setTextSize(14);
        int padding = DimensionUtil.dp2px(this, 6.0F);
        mSms.getSuffix().setPadding(padding, 0, padding, 0);
        mSms.getSuffix().setOnClickListener(this);
        SpannableString string = new SpannableString(mProtocol.getText());
        // Characters from index 8 to the end of the protocol text take the primary color.
        string.setSpan(new ForegroundColorSpan(color(R.color.colorPrimary)), 8, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mProtocol.setText(string);
        mToolbar.changeStatusBar();
        mToolbar.setActionClickListener(v -> {
            finishWithOptions(FinishOptions.FORWARD_RESULT());
        });
        // Reads the password bit of the input type: when it is set the text is hidden, so the tap
        // shows plain text and marks the suffix selected; otherwise the password flag is added
        // back.
        mPassword.getSuffix().setOnClickListener(v -> {
            boolean hidden = (mPassword.getInput().getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    == InputType.TYPE_TEXT_VARIATION_PASSWORD;
            if (hidden) {
                mPassword.getSuffix().setSelected(true);
                mPassword.getInput().setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                mPassword.getSuffix().setSelected(false);
                mPassword.getInput().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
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
    public String getPassword() {
        return mPassword.getInputValue();
    }

    @Override
    public String getNickname() {
        return mNickname.getInputValue();
    }

    @Override
    public String getEmail() {
        return mEmail.getInputValue();
    }

    @Override
    public void startCountDown() {
        startCount(59);
    }

    @Override
    public void counting(int hours, int minutes, int seconds) {
        mSms.getSuffix().setEnabled(false);
        // Shows total seconds left as minutes times 60 plus seconds, ignoring hours: 1 minute 5
        // seconds shows 65.
        mSms.getSuffix().setText(String.format(Locale.getDefault(), "剩余%d秒", minutes * 60 + seconds));
    }

    @Override
    public void finishCounting() {
        mSms.getSuffix().setText("发送验证码");
        mSms.getSuffix().setEnabled(true);
    }

    /**
     * The submit id registers; any other clicked view, such as the SMS suffix wired in onCreate,
     * requests a code.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            getPresenter().register();
        } else {
            getPresenter().getSms();
        }
    }

}
