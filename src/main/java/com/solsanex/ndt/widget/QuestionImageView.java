/*
 * Image view that always shows the answer drawable and draws one line of text over it. The text is
 * centered horizontally and centered vertically within the top 16dp. Text size, color and content
 * come from the standard textSize, textColor and text attributes.
 */
package com.solsanex.ndt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;

public class QuestionImageView extends AppCompatImageView {

    private Paint mPaint;
    /**
     * The order matters: getDimension(0), getColor(1) and getString(2) read the entries by these
     * indices.
     */
    private final int style[] = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private float baseline;

    private String mText;
    private float textWidth;

    public QuestionImageView(Context context) {
        this(context, null);
    }

    public QuestionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setImageResource(R.drawable.ic_answer);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, style);

        mPaint = new Paint();
        mPaint.setTextSize(typedArray.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics())));
        mPaint.setColor(typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.divider)));
        mPaint.setAntiAlias(true);

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Baseline that centers the font's full height in a 16dp band, with top being negative.
        // E.g. a 48px band with top −28 and bottom 8 gives (48 − 36)/2 + 28 = 34.
        baseline = (DimensionUtil.dp2px(getContext(), 16) - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.top;

        setText(typedArray.getString(2));

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mText != null)
            canvas.drawText(mText, (getWidth() - textWidth) / 2, baseline, mPaint);
    }

    /**
     * Caches the text width so onDraw can center the text without measuring it again. Null clears
     * the text and skips drawing.
     */
    public void setText(String text){
        mText = text;
        textWidth = mText == null ? 0 : mPaint.measureText(mText);
        invalidate();
    }

    /**
     * Only changes the paint; the new color appears the next time the view draws.
     */
    public void setTextColor(int color) {
        mPaint.setColor(color);
    }
}
