/*
 * Takes the new password for the phone-and-SMS password flow. The user types the password twice,
 * and submit hands control to the presenter. The presenter pulls both entries from the fields, and
 * the phone number and SMS code from the launching intent's extras.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.SetPasswordContract;
import com.solsanex.ndt.presenter.SetPasswordPresenter;
import com.solsanex.ndt.widget.NToolbar;

public class SetPasswordActivity extends NdtBaseActivity<SetPasswordContract.Presenter> implements SetPasswordContract.View {
    @BindView(R.id.newp)
    EditText mNewp;
    @BindView(R.id.newp2)
    EditText mNewp2;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;

    @Override
    protected SetPasswordContract.Presenter createPresenter() {
        return new SetPasswordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
        mToolbar.setTitleBlack();
    }

    @Override
    public String getPassword() {
        // The value is trimmed, so leading and trailing spaces are dropped and an all-blank entry
        // comes back as an empty string.
        return mNewp.getText().toString().trim();
    }

    @Override
    public String getPassword2() {
        return mNewp2.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        // Null if the launching screen did not put a "mobile" extra; getSms below behaves the same
        // way for "sms".
        return getIntent().getStringExtra("mobile");
    }

    @Override
    public String getSms() {
        return getIntent().getStringExtra("sms");
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        getPresenter().submit();
    }
}
