package com.superrecycleview.superlibrary.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for SuperRecyclerView's spacing decoration (not served by any registry here): even
 * gaps in a list or a grid of single-span items.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int top, horizontal, vertical;

    /** The same space above the first row, between and beside the columns, and below every row. */
    public SpaceItemDecoration(int space) {
        this(space, space, space);
    }

    /**
     * @param top        space above the first row
     * @param horizontal space between the columns and at both side edges
     * @param vertical   space below every row
     */
    public SpaceItemDecoration(int top, int horizontal, int vertical) {
        this.top = top;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spans = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int column = position % spans;
        out.set(horizontal - column * horizontal / spans, position < spans ? top : 0,
                (column + 1) * horizontal / spans, vertical);
    }
}
