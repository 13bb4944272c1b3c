/*
 * RecyclerView decoration that draws a one-pixel divider along the bottom edge of visible
 * children, skipping the last child and the first drawStart children.
 */
package com.solsanex.ndt.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solsanex.ndt.R;

public class RecyclerDivider extends RecyclerView.ItemDecoration {
	private Paint paint = new Paint();
	private int drawStart;

	public RecyclerDivider(Context context) {
		this(context, 0);
	}

	public RecyclerDivider(Context context, int drawStart) {
		paint.setColor(ContextCompat.getColor(context, R.color.divider));
		paint.setStrokeWidth(1);
		this.drawStart = drawStart;
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The line sits at bottom - 1 so it stays inside the child; with 5 children and drawStart
		// 1, lines go under children 1, 2 and 3.
		for (int i = drawStart; i < parent.getChildCount() - 1; i++) {
			View view = parent.getChildAt(i);
			c.drawLine(view.getLeft(), view.getBottom() - 1, view.getRight(),
					view.getBottom() - 1,
					paint);
		}
	}
}
