/*
 * Shows four distance figures, passed in as float arguments, in a full-width dialog with a white
 * window background. ButterKnife fills the four text fields through the matching binding class
 * when the view is created, and onDestroyView releases them.
 */
package com.solsanex.ndt.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solsanex.lib.ui.BaseDialogFragment;
import com.solsanex.ndt.R;

import java.util.Locale;

/**
 * Description : 安全距离DialogFragment
 */
public class SafeDistanceDialogFragment extends BaseDialogFragment {

    /**
     * These fields are package-private, not private, because the binding class writes them
     * directly.
     */
    TextView mFirst;
    TextView mSecond;
    TextView mThird;
    TextView mFourth;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_safe_distance, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the texts keep whatever the layout sets.
        if (getArguments() == null) {
            return;
        }
        // Each figure is formatted with one decimal in the device locale, so 12.34f becomes
        // "12.3", or "12,3" where a comma is the decimal mark. A missing key reads as 0 and shows
        // "0.0".
        mFirst.setText(String.format(Locale.getDefault(), "直接照射%.1fm", getArguments().getFloat("first")));
        mSecond.setText(String.format(Locale.getDefault(), "通过工件和屏蔽材料%.1fm", getArguments().getFloat("fourth")));
        mThird.setText(String.format(Locale.getDefault(), "只通过工件%.1fm", getArguments().getFloat("second")));
        mFourth.setText(String.format(Locale.getDefault(), "只通过屏蔽材料%.1fm", getArguments().getFloat("third")));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.FullWidthDialog);
        // The window gets a plain white background in place of the one from the theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
