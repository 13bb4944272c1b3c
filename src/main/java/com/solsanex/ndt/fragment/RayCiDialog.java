/*
 * Collects a number and then a past date in two steps, and hands both to a CI callback. The user
 * types the number into the field, and calculate checks it, closes this dialog and opens a date
 * picker limited to yesterday or earlier. When a date is picked, onDateSet sends its time in
 * milliseconds together with the stored number through the callback set by setCI. That callback
 * must be set before a date is chosen.
 */
package com.solsanex.ndt.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solsanex.lib.ui.BaseDialogFragment;
import com.solsanex.ndt.R;
import com.solsanex.ndt.util.NumberTextWatcher;

import java.util.Calendar;

public class RayCiDialog extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.ci)
    EditText mCi;
    /**
     * Built on the first calculate and reused afterwards, keeping its date bounds and listener.
     */
    private DatePickerDialog mPickerDialog;
    /**
     * Holds the parsed value from calculate until onDateSet passes it on, since the picker
     * outlives this dialog's view.
     */
    private float strong;
    private CI mCI;
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ci, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCi.addTextChangedListener(new NumberTextWatcher(3, 1));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.CiDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel, R.id.calculate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.calculate:
                try {
                    String ci = mCi.getText().toString().trim();
                    // Empty input counts as 0, which the range check then refuses.
                    strong = ci.length() == 0 ? 0 : Float.parseFloat(ci);
                    // The accepted range is above 0 up to 500 inclusive. For example, 500 passes,
                    // while 500.5 and 0 are refused and the dialog stays open.
                    if (strong <= 0 || strong > 500) {
                        showMessage("输入值太大");
                        return;
                    }
                    if (mPickerDialog == null) {
                        Calendar calendar = Calendar.getInstance();
                        mPickerDialog = new DatePickerDialog(getContext(),
                                this,
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH) - 1);
                        // The latest selectable time is now minus 86,400,000 ms, one day back, so
                        // today and later dates cannot be chosen.
                        mPickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis() - 1000 * 60 * 60 * 24);
                        // The picker cannot be backed out of, so the flow ends only with a date
                        // choice.
                        mPickerDialog.setCancelable(false);
                    }
                    // This dialog closes before the picker shows; onDismiss then clears the field,
                    // so the next opening starts empty.
                    dismiss();
                    mPickerDialog.show();
                } catch (NumberFormatException e) {
                    // Input that Float.parseFloat rejects, such as "." alone, gets the same
                    // message instead of crashing.
                    showMessage("输入值太大");
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        mPickerDialog.dismiss();
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set; hour, minute and seconds keep the current time, so the
        // timestamp is the picked day at the moment of picking.
        calendar.set(year, month, dayOfMonth);
        mCI.onCiDataReady(calendar.getTimeInMillis(), strong);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before the base handling, so the text is gone whenever the dialog closes,
        // whether by cancel or by calculate.
        mCi.setText(null);
        super.onDismiss(dialog);
    }

    public void setCI(CI CI) {
        mCI = CI;
    }

    public interface CI {
        void onCiDataReady(long time, float strong);
    }
}
