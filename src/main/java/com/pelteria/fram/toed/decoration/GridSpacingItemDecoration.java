/*
 * Spreads a fixed horizontal gap across the columns of a grid RecyclerView so that every column
 * gives up the same total width, and adds a fixed top offset to every row after the first.
 */
package com.pelteria.fram.toed.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;


    private int topOffset;

    public GridSpacingItemDecoration(int spanCount, int topOffset, int spacing) {
        this.spanCount = spanCount;
        this.topOffset = topOffset;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // spanCount is used as a divisor here and below, so it must be nonzero.
        int column = position % spanCount; // item column

        // With spanCount 3 and spacing 30, the left/right offsets are 0/20, 10/10 and 20/0. Each
        // column loses 20, and the facing edges of neighbouring columns add up to 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = topOffset; // every row but the first
        }
    }
}
