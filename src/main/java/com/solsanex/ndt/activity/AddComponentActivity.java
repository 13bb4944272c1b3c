/*
 * Collects a component listing (name, vendor, price, contact details, site, availability date,
 * description and images), and ComponentPresenter reads each value through the view getters.
 * Submitting first uploads the gallery images. The presenter's submit is called only when the
 * upload listener reports every image uploaded, so getImages then returns the uploaded ids. The
 * availability field is filled from a date picker that starts at today and allows no earlier day.
 * Fields and click routing are wired by AddComponentActivity_ViewBinding through ButterKnife.bind.
 */
package com.solsanex.ndt.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ComponentContract;
import com.solsanex.ndt.presenter.ComponentPresenter;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.Gallery;

import java.util.Calendar;
import java.util.List;

public class AddComponentActivity extends NdtBaseActivity<ComponentContract.Presenter>
        implements ComponentContract.View, DatePickerDialog.OnDateSetListener {

    CommonInputView mVendor;

    CommonInputView mPrice;

    CommonInputView mContact;

    CommonInputView mPhone;

    CommonInputView mEmail;

    CommonInputView mSite;

    CommonInputView mPeriod;

    Gallery mGallery;

    EditText mDesc;

    CommonInputView mName;

    Button mSubmit;
    /**
     * Created lazily on the first tap of the period field and reused afterwards, so it keeps the
     * last picked date between openings.
     */
    private DatePickerDialog mPickerDialog;

    @Override
    protected ComponentContract.Presenter createPresenter() {
        return new ComponentPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_component);
        ButterKnife.bind(this);

        mGallery.setUploadListener(new Gallery.UploadListener() {
            @Override
            public void uploadFinish(int uploaded, int total) {
                // Submits only when uploaded equals total, e.g. at 3 of 3 and not at 2 of 3, so
                // the presenter reads image ids only after every image is up.
                if (uploaded == total) {
                    getPresenter().submit();
                }
            }
        });

        // Hides the period row's suffix view.
        mPeriod.getSuffix().setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // Expects the picked image paths as a string list under "data" in the result intent.
        mGallery.update(data.getStringArrayListExtra("data"));
    }

    @Override
    public String getName() {
        return mName.getInputValue();
    }

    @Override
    public String getVendor() {
        return mVendor.getInputValue();
    }

    @Override
    public String getPrice() {
        return mPrice.getInputValue();
    }

    @Override
    public String getContact() {
        return mContact.getInputValue();
    }

    @Override
    public String getContactTel() {
        return mPhone.getInputValue();
    }

    @Override
    public String getEmail() {
        return mEmail.getInputValue();
    }

    @Override
    public String getSite() {
        return mSite.getInputValue();
    }

    @Override
    public String getAvailableTime() {
        return mPeriod.getInputValue();
    }

    @Override
    public String getDescription() {
        return mDesc.getText().toString().trim();
    }

    @Override
    public List<String> getImages() {
        return mGallery.getImageIds();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based, so month 2 and day 5 become "-3-5" after the year;
        // there is no zero padding.
        String text = year + "-" + (month + 1) + "-" + day;
        mPeriod.setText(text);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.period:
                if (mPickerDialog == null) {
                    // Calendar.getInstance holds the current moment, so the picker opens on today.
                    Calendar calendar = Calendar.getInstance();
                    mPickerDialog = new DatePickerDialog(
                            this, this,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                    );
                    DatePicker datePicker = mPickerDialog.getDatePicker();
                    // The minimum date is set to now, so no past day can be picked.
                    datePicker.setMinDate(calendar.getTimeInMillis());
                }
                mPickerDialog.show();
                break;
            case R.id.submit:
                // Only starts the upload; submission happens in the upload listener once every
                // image is done.
                mGallery.upload();
                break;
        }
    }
}
