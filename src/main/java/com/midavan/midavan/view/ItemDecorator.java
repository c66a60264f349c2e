/*
 * Applies the four fixed offsets from the constructor to every item, with no check on position, so
 * the first and last items get the same spacing as the rest.
 */
package com.midavan.midavan.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item of a RecyclerView the same offsets on each side, in pixels.
 */
public class ItemDecorator extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ItemDecorator(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets add up between neighbours: with top 8 and bottom 8, two adjacent items end
        // 16 pixels apart.
        outRect.set(left, top, right, bottom);
    }
}
