/*
 * Draws one divider per row in onDraw, which paints beneath the item views. Each line runs across
 * the list's width between its left and right padding.
 */
package com.midavan.midavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line, one dp thick, under every row of a RecyclerView but the last.
 */
public class LineDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public LineDivider(Context context) {
        paint.setColor(Color.LTGRAY);
        // The stroke width is the screen density in pixels, which is one dp. On a density-3 screen
        // that is 3 pixels.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Loops over attached child views, not adapter items, and stops one short. The last
        // visible row gets no line even when more rows follow off screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawLine(left, child.getBottom(), right, child.getBottom(), paint);
        }
    }
}
