/*
 * Builds two centred text views in code inside a vertical layout: the title at 20 sp, then the
 * level at 15 sp. createText adds each view as soon as it is made, so the order of the calls in
 * the constructor sets the order on screen.
 */
package com.solsanex.ndt.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;

/**
 * Heading of an exam: its title over its level, centred.
 */
public class ExamView extends LinearLayout {
    private TextView mTitle;
    private TextView mLevel;

    public ExamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DimensionUtil.dp2px(context, 20);
        // Padding set after super replaces any padding given in XML.
        setPadding(padding, padding, padding, padding);
        mTitle = createText(20, R.color.textBlack);
        mLevel = createText(15, R.color.textThird);
        // Half of the 20 dp padding puts a 10 dp gap between the title and the level.
        mLevel.setPadding(0, padding / 2, 0, 0);
    }

    private TextView createText(int sp, int colorRes) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        // MATCH_PARENT width lets each view's centred gravity centre its text across the full
        // width.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLevel(String level) {
        mLevel.setText(level);
    }
}
