/*
 * Form for a job-seeking profile, driven by JobPresenter through JobContract. The presenter fills
 * the form through the show methods and reads it back through the get methods, and a submit tap
 * calls the presenter's submit. GetJobFragment_ViewBinding fills all the view fields and wires the
 * submit button to onViewClicked. Sex and education are picked from popup menus rather than typed.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.JobContract;
import com.solsanex.ndt.presenter.JobPresenter;
import com.solsanex.ndt.widget.CommonInputView;

public class GetJobFragment extends SaveStateFragment<JobContract.Presenter> implements JobContract.View {

    CommonInputView mName;

    CommonInputView mSex;

    CommonInputView mAge;

    CommonInputView mEdu;

    CommonInputView mResident;

    CommonInputView mService;

    CommonInputView mTel;

    CommonInputView mCertificate;

    EditText mIntro;

    EditText mProjects;

    CommonInputView mPosition;

    CommonInputView mSalary;

    CommonInputView mEmail;

    Button mSubmit;

    CommonInputView mValidTime;

    /**
     * Created in onViewCreated; each one copies the chosen item's title into its field.
     */
    private PopupMenu mSexMenu;
    private PopupMenu mEduMenu;

    @Override
    protected JobContract.Presenter createPresenter() {
        return new JobPresenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_job, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Anchored to the value view so the menu opens next to the shown value, while the
        // education menu below is anchored to the whole field.
        mSexMenu = new PopupMenu(getContext(), mSex.getValueView());
        mSexMenu.setOnMenuItemClickListener(item -> {
            mSex.setText(item.getTitle().toString());
            return true;
        });
        mSexMenu.inflate(R.menu.sex);
        mSex.getValueView().setOnClickListener(v -> {
            mSexMenu.show();
        });
        // Defaults are set before start(), so any value the presenter shows during start replaces
        // them.
        mSex.setText("男");

        // Same pattern as the sex menu: a click copies the item's title into the field.
        mEduMenu = new PopupMenu(getContext(), mEdu);
        mEduMenu.setOnMenuItemClickListener(item -> {
            mEdu.setText(item.getTitle().toString());
            return true;
        });
        mEduMenu.inflate(R.menu.academic);
        mEdu.getValueView().setOnClickListener(v -> {
            mEduMenu.show();
        });
        mEdu.setText("本科");
        getPresenter().start();
    }

    /**
     * Called by the debouncing click listener that GetJobFragment_ViewBinding sets on the submit
     * button.
     */
    public void onViewClicked() {
        getPresenter().submit();
    }

    @Override
    public String getName() {
        // CommonInputView fields are read through getInputValue; the two plain EditTexts below are
        // trimmed here instead.
        return mName.getInputValue();
    }

    @Override
    public String getSex() {
        return mSex.getInputValue();
    }

    @Override
    public String getAge() {
        return mAge.getInputValue();
    }

    @Override
    public String getEdu() {
        return mEdu.getInputValue();
    }

    @Override
    public String getResident() {
        return mResident.getInputValue();
    }

    @Override
    public String getService() {
        return mService.getInputValue();
    }

    @Override
    public String getCertificate() {
        return mCertificate.getInputValue();
    }

    @Override
    public String getTel() {
        return mTel.getInputValue();
    }

    @Override
    public String getSalary() {
        return mSalary.getInputValue();
    }

    @Override
    public String getIntro() {
        // Leading and trailing whitespace is stripped, and an empty box gives an empty string.
        return mIntro.getText().toString().trim();
    }

    @Override
    public String getProjects() {
        return mProjects.getText().toString().trim();
    }

    @Override
    public String getPosition() {
        return mPosition.getInputValue();
    }

    @Override
    public String getValidTime() {
        // No show method in this class writes this field, so it holds only what the user enters.
        return mValidTime.getInputValue();
    }

    @Override
    public String getEmail() {
        return mEmail.getInputValue();
    }

    @Override
    public void showName(String data) {
        mName.setText(data);
    }

    @Override
    public void showSex(String data) {
        // Replaces the menu's choice or the default with the presenter's value.
        mSex.setText(data);
    }

    @Override
    public void showAge(String data) {
        mAge.setText(data);
    }

    @Override
    public void showAcademic(String data) {
        // Education goes into the edu field that is chosen from R.menu.academic.
        mEdu.setText(data);
    }

    @Override
    public void showService(String data) {
        mService.setText(data);
    }

    @Override
    public void showResident(String data) {
        mResident.setText(data);
    }

    @Override
    public void showCertificate(String data) {
        mCertificate.setText(data);
    }

    @Override
    public void showPosition(String data) {
        mPosition.setText(data);
    }

    @Override
    public void showSalary(String data) {
        mSalary.setText(data);
    }

    @Override
    public void showPhone(String data) {
        // The phone number goes into the tel field, which getTel reads.
        mTel.setText(data);
    }

    @Override
    public void showIntro(String data) {
        mIntro.setText(data);
    }

    @Override
    public void showProjects(String data) {
        mProjects.setText(data);
    }

    @Override
    public void showEmail(String data) {
        mEmail.setText(data);
    }
}
