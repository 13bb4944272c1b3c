/*
 * Draws the image as usual, then draws a red circle in the top right corner with the text centred
 * on it in white. setText stores the text and invalidates, so the badge is redrawn. One Paint is
 * reused, switching colour between the circle and the text.
 */
package com.solsanex.ndt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.solsanex.ndt.R;

/**
 * An image with a count badge drawn on its top right corner; an empty count draws no badge.
 */
public class DownloadedImageView extends AppCompatImageView {
    private String text;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownloadedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 10 sp is converted to pixels with the display metrics, so the badge scales with the
        // user's font size.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Example: with a 30 px text size and "5" measuring 17 px, radius = max(8.5, 15) + 4 = 19.
        // Short text therefore still gets a round badge sized to the font.
        float radius = Math.max(mPaint.measureText(text) / 2, mPaint.getTextSize() / 2) + 4;
        // The centre sits one radius from the right edge and one from the top, so the circle
        // touches both.
        float cx = getWidth() - radius;
        // The colour is set on every draw because the shared paint was left white by the previous
        // draw.
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        canvas.drawCircle(cx, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically. Example: ascent -28 and descent 7 put the baseline 10.5 px below the
        // circle's centre.
        canvas.drawText(text, cx, radius - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
