package com.solsanex.ndt.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solsanex.lib.util.DimensionUtil;

/**
 * Leaves an empty gap below every item of a list, 10 dp unless given in pixels.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceDecoration(Context context) {
        this(DimensionUtil.dp2px(context, 10));
    }

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets the gap and nothing is added
        // above the first.
        outRect.bottom = space;
    }
}
