/*
 * Shows a text resource with two fixed character ranges colored red.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.R;

/**
 * 做脑力风暴
 *
 */
public class BrainStormActivity extends BaseActivity {

    /**
     * Bound by BrainStormActivity_ViewBinding to the view with id text2.
     */
    TextView mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_storm);
        ButterKnife.bind(this);
        SpannableString spannableString = new SpannableString(getString(R.string.brain_storm_2));
        // The offsets are fixed, so the string must be at least 25 characters long or setSpan
        // throws. Red covers characters 5 to 18, and from 25 to the end.
        spannableString.setSpan(
                new ForegroundColorSpan(color(R.color.red)),
                5, 19,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        spannableString.setSpan(
                new ForegroundColorSpan(color(R.color.red)),
                25, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        mText.setText(spannableString);
    }
}
