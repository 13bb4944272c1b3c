/*
 * Password-change screen whose submit button calls PasswordPresenter; the old password, the new
 * one and its confirmation are exposed through the contract getters.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.PasswordContract;
import com.solsanex.ndt.presenter.PasswordPresenter;

public class ModifyPasswordActivity extends NdtBaseActivity<PasswordContract.Presenter> implements PasswordContract.View {

    @BindView(R.id.old_password)
    EditText mOld;

    @BindView(R.id.new1)
    EditText mNewp;

    @BindView(R.id.new2)
    EditText mNewp2;

    @Override
    protected PasswordContract.Presenter createPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Nothing is validated in this activity before the presenter is called.
        getPresenter().submit();
    }

    @Override
    public String getOld() {
        // Each getter trims its value, so an entry made only of spaces arrives as an empty string.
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
}
