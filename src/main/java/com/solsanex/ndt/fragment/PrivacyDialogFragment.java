/*
 * Shows a modal privacy consent dialog whose text holds two tappable links, and reports the user's
 * choice. The owner must call setPrivacyConfirm before the dialog is shown. Agreeing calls that
 * callback and closes the dialog, while refusing closes it and ends the app's process. onStart
 * sizes the window once it exists.
 */
package com.solsanex.ndt.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solsanex.ndt.PrivacyUtil;
import com.solsanex.ndt.R;

/**
 * Description : 隐私政策Dialog
 */
public class PrivacyDialogFragment extends DialogFragment {

    /**
     * Set only through setPrivacyConfirm and never written to a Bundle, so an instance the system
     * rebuilds starts with null here.
     */
    private PrivacyConfirm privacyConfirm;

    public void setPrivacyConfirm(PrivacyConfirm privacyConfirm) {
        this.privacyConfirm = privacyConfirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close it, so only the two buttons end the dialog.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.DialogNoTitle);
        // A dialog that the system recreates has lost its callback, which no Bundle can hold. It
        // closes, and the login screen shows a new one.
        if (privacyConfirm == null) {
            // Turning off dialog mode stops this instance from building a window before dismiss
            // removes it.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, container, false);
        SpannableString spannableString = new SpannableString(getString(R.string.privacy_link));
        // The first span covers characters 0 to 3 and opens the privacy page; the second covers 7
        // to 10 and opens the agreement. The string must be at least 11 characters long, or
        // setSpan throws.
        spannableString.setSpan(new Span(true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new Span(false), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView link = view.findViewById(R.id.link);
        // Without LinkMovementMethod the TextView would not pass taps on to the spans.
        link.setMovementMethod(LinkMovementMethod.getInstance());
        link.setText(spannableString);
        view.findViewById(R.id.agree).setOnClickListener(v -> {
            privacyConfirm.onPrivacyConfirm();
            dismiss();
        });
        view.findViewById(R.id.disagree).setOnClickListener(v -> {
            dismiss();
            // Refusing ends the whole process instead of returning to the caller.
            Process.killProcess(Process.myPid());
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_white_16dp);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        double w = outMetrics.widthPixels;
        // The width is 80% of the screen width in pixels, truncated, so 1080 px gives 864 px; the
        // height follows the content.
        window.setLayout((int) (w * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private class Span extends ClickableSpan {

        /**
         * True opens the privacy page on click, false opens the agreement.
         */
        private boolean privacy;

        public Span(boolean privacy) {
            this.privacy = privacy;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (privacy) {
                PrivacyUtil.privacy(getContext());
            } else {
                PrivacyUtil.agreement(getContext());
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Sets only the color and skips the base call, so the links draw in the primary color
            // without the default underline.
            ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    public interface PrivacyConfirm {
        void onPrivacyConfirm();
    }
}
