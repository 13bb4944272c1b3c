package com.solsanex.ndt.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solsanex.lib.ui.BaseDialogFragment;
import com.solsanex.lib.util.CountUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.EmailContract;
import com.solsanex.ndt.presenter.EmailPresenter;
import com.solsanex.net.error.BaseError;

/**
 * Full-width dialog that collects an old value, a new email and a verification code, and exposes
 * them to EmailPresenter through the contract getters. After a code request, a 59-second countdown
 * locks the code button; the countdown pauses and resumes with the fragment's lifecycle, and the
 * fragment itself is the countdown listener. On success it broadcasts MODIFY_EMAIL_SUCCEED
 * carrying the new email and closes. Errors appear as messages, and the progress bar takes the
 * submit button's place while a request runs.
 */
public class ModifyEmailDialogFragment extends BaseDialogFragment implements EmailContract.View, CountUtil.CountingListener {

    /**
     * Action of the broadcast sent by succeed; its email extra holds the trimmed new address.
     */
    public static final String MODIFY_EMAIL_SUCCEED = "com.solsanex.ndt.activity.MODIFY_EMAIL_SUCCEED";

    @BindView(R.id.close)
    ImageView mClose;

    @BindView(R.id.old)
    EditText mOld;

    @BindView(R.id.new1)
    EditText mNewp;

    @BindView(R.id.phone)
    EditText mValidate;

    @BindView(R.id.submit)
    Button mSubmit;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.sms)
    TextView mSms;

    private EmailContract.Presenter mPresenter;
    /**
     * Created lazily on the first code request, so it stays null until then, and the lifecycle
     * hooks check for that.
     */
    private CountUtil mCountUtil;
    Unbinder unbinder;

    public void onViewClicked() {
        mPresenter.submit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new EmailPresenter(this);
        // Back presses and outside taps cannot dismiss the dialog; it closes through the close
        // button or after success.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_modify_email, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.FullWidthDialog);
        // A transparent window background lets the layout's own background show instead of the
        // style's.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public String getOld() {
        // Values are trimmed, so surrounding spaces never reach the presenter.
        return mOld.getText().toString().trim();
    }

    @Override
    public String getNew() {
        return mNewp.getText().toString().trim();
    }

    @Override
    public String getValidate() {
        return mValidate.getText().toString().trim();
    }

    @Override
    public void startCounting() {
        if (mCountUtil == null){
            mCountUtil = new CountUtil(this);
        }
        // Until the countdown ends, counting rewrites the button text each second, starting from
        // 59; finishCounting re-enables the button.
        mCountUtil.startWithSeconds(59);
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.GONE);
    }

    @Override
    public void stopProgress() {
        mProgress.setVisibility(View.GONE);
        mSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleError(BaseError error) {
        showMessage(error.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCountUtil != null){
            // Continues the countdown paused in onPause, so the lock still holds after the app
            // returns from the background.
            mCountUtil.resume(false);
        }
        // Runs on every resume, so the old field is reset from the email argument each time the
        // dialog returns to the foreground.
        if (getArguments() != null){
            mOld.setText(getArguments().getString("email"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCountUtil != null){
            mCountUtil.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.close, R.id.submit, R.id.sms})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.close:
                dismiss();
                break;
            case R.id.submit:
                mPresenter.submit();
                break;
            case R.id.sms:
                // Disabled before the request so repeated taps cannot ask for several codes; it
                // becomes clickable again only in finishCounting.
                mSms.setEnabled(false);
                mPresenter.sms();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fields are cleared and the SMS button is reset, so a reused instance opens empty.
        // A rotation dismisses the dialog after its views are unbound, and then there is nothing
        // to clear.
        if (getView() != null) {
            mOld.setText(null);
            mNewp.setText(null);
            mValidate.setText(null);
            finishCounting();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void counting(int hours, int minutes, int seconds) {
        // Only the seconds part is shown, which is enough because the countdown starts at 59.
        mSms.setText("剩余" + seconds + "秒");
    }

    @Override
    public void finishCounting() {
        mSms.setEnabled(true);
        mSms.setText("获取验证码");
    }

    @Override
    public void succeed() {
        Intent intent = new Intent(MODIFY_EMAIL_SUCCEED);
        // Read before dismiss, because onDismiss clears the field.
        intent.putExtra("email", getNew());
        broadcast(intent);
        dismiss();
    }
}
