/*
 * Text view that, when selected, fills an isosceles triangle at its bottom center in the
 * angleColor attribute. The constructor reads the color and computes the triangle height and
 * half-base once. onDraw reuses a single Path and Paint on every frame and draws the text first,
 * so the triangle paints over it.
 */
package com.solsanex.ndt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;

/**
 * 选中时在底部居中显示一个小三角
 */
public class AngleTextView extends AppCompatTextView {

    private int triangleHeight;

    private double halfBase;

    private Path mPath;

    private Paint mPaint;


    public AngleTextView(Context context) {
        this(context, null);
    }

    public AngleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AngleTextView);
        // A missing color attribute falls back to opaque white.
        int color = a.getColor(R.styleable.AngleTextView_angleColor, Color.WHITE);
        // The TypedArray is recycled right after the one read, since nothing else is taken from
        // it.
        a.recycle();

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        triangleHeight = DimensionUtil.dp2px(context, 6.0F);
        double angle = 50.0;
        // 50 degrees is each base angle, so halfBase = height / tan 50° ≈ 0.84 × height; an 18 px
        // height gives a base about 30 px wide.
        halfBase = triangleHeight / Math.tan(Math.toRadians(angle));    // 小三角底边的一半宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // Integer division happens before widening to float, so a 101 px width centers at 50.
            float centerX = getWidth() / 2;
            mPath.reset();
            // Tip sits triangleHeight pixels above the bottom edge; the base lies on that edge.
            mPath.moveTo(centerX, getHeight() - triangleHeight);
            mPath.lineTo((float) (centerX - halfBase), getHeight());
            mPath.lineTo((float) (centerX + halfBase), getHeight());
            mPath.lineTo(centerX, getHeight() - triangleHeight);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
