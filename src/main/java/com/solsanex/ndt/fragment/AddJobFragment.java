/*
 * Job-posting form. MinePresenter is built with this fragment as its view and started once the
 * view exists; on submit it reads each field back through the MineContract.View getters. The input
 * fields are assigned by AddJobFragment_ViewBinding, which also routes clicks on the submit button
 * to onViewClicked.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.MineContract;
import com.solsanex.ndt.presenter.MinePresenter;
import com.solsanex.ndt.widget.CommonInputView;

public class AddJobFragment extends SaveStateFragment<MineContract.Presenter> implements MineContract.View {
    /**
     * These fields are package-visible so AddJobFragment_ViewBinding can assign them, and they are
     * null again after its unbind.
     */
    CommonInputView mCompany;
    CommonInputView mJob;
    CommonInputView mLocation;
    CommonInputView mSalary;
    EditText mRequirement;
    Button mSubmit;
    CommonInputView mValidTime;
    CommonInputView mMobile;
    CommonInputView mEmail;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_job, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().start();
    }

    @Override
    protected MineContract.Presenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public String getCompany() {
        return mCompany.getInputValue();
    }

    @Override
    public String getJob() {
        return mJob.getInputValue();
    }

    @Override
    public String getLocation() {
        return mLocation.getInputValue();
    }

    @Override
    public String getSalary() {
        return mSalary.getInputValue();
    }

    @Override
    public String getRequirement() {
        // The requirement is a plain EditText rather than a CommonInputView and is trimmed here,
        // so "  needs UT  " becomes "needs UT".
        return mRequirement.getText().toString().trim();
    }

    @Override
    public String getValidTime() {
        return mValidTime.getInputValue();
    }

    @Override
    public String getMobile() {
        return mMobile.getInputValue();
    }

    @Override
    public String getEmail() {
        return mEmail.getInputValue();
    }

    /**
     * Public because the submit button's listener calls it; the presenter then pulls the form
     * values through the getters.
     */
    public void onViewClicked() {
        getPresenter().submit();
    }
}
