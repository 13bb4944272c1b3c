/*
 * Non-cancelable full-width dialog for changing a phone number. It shows the current number from
 * its phone argument and exposes the old, new and confirmation entries to PhonePresenter through
 * the contract getters. Submit calls the presenter, and the view callbacks swap the submit button
 * for a progress bar and show errors. On success, succeed broadcasts the new number under
 * MODIFY_PHONE_SUCCEED and closes the dialog.
 */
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
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solsanex.lib.ui.BaseDialogFragment;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.PhoneContract;
import com.solsanex.ndt.presenter.PhonePresenter;
import com.solsanex.net.error.BaseError;

public class ModifyPhoneDialogFragment extends BaseDialogFragment implements PhoneContract.View {

    /**
     * Action of the success broadcast; its phone extra holds the trimmed new number.
     */
    public static final String MODIFY_PHONE_SUCCEED = "com.solsanex.ndt.activity.MODIFY_PHONE_SUCCEED";

    @BindView(R.id.old)
    EditText mOld;

    @BindView(R.id.new1)
    EditText mNewp;

    @BindView(R.id.new2)
    EditText mNewp2;

    @BindView(R.id.submit)
    Button mSubmit;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    private PhoneContract.Presenter mPresenter;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so the dialog closes through the close button
        // or after a successful submit.
        setCancelable(false);
        mPresenter = new PhonePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_modify_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.close, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.close:
                dismiss();
                break;
            case R.id.submit:
                mPresenter.submit();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.FullWidthDialog);
        // A transparent window background means only the layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, resetting the old field to the argument value; with no arguments
        // it is set to null, which leaves the field empty.
        mOld.setText(getPhone());
    }

    @Override
    public String getOld() {
        // Trimmed, so spaces around the entry are dropped before the presenter receives it.
        return mOld.getText().toString().trim();
    }

    @Override
    public String getNew() {
        return mNewp.getText().toString().trim();
    }

    @Override
    public String getConfirm() {
        return mNewp2.getText().toString().trim();
    }

    @Override
    public void succeed() {
        Intent intent = new Intent(MODIFY_PHONE_SUCCEED);
        // Read before dismiss, because onDismiss clears the field.
        intent.putExtra("phone", getNew());
        broadcast(intent);
        dismiss();
    }

    @Override
    public void showProgress() {
        // The submit button and the progress bar swap places, so the button cannot be pressed
        // again while a request is shown as running.
        mSubmit.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopProgress() {
        mSubmit.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void handleError(BaseError error) {
        showMessage(error.getMessage());
    }

    private String getPhone(){
        // Null when the fragment was created without arguments or without a phone entry.
        return getArguments() != null ? getArguments().getString("phone") : null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared so a reused instance does not show the previous input.
        // A rotation dismisses the dialog after its views are unbound, and then there is nothing
        // to clear.
        if (getView() != null) {
            mOld.setText(null);
            mNewp.setText(null);
            mNewp2.setText(null);
        }
        super.onDismiss(dialog);
    }
}
