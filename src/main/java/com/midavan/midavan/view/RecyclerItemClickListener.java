/*
 * Sees every touch before the RecyclerView handles it and feeds it to a GestureDetector that
 * reports only completed single taps. On such a tap it calls the listener with the row under the
 * finger. It never claims the gesture, so scrolling and the rows' own touch handling carry on as
 * usual.
 */
package com.midavan.midavan.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a RecyclerView row into onItemClick with that row's view and position.
 * Register it with RecyclerView.addOnItemTouchListener.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnRecyclerClickListener {
        void onItemClick(View view, int position);
    }

    private final OnRecyclerClickListener listener;
    /**
     * Kept across calls so the detector sees both the down and the up of one tap. A fresh detector
     * per event would never see a whole tap.
     */
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnRecyclerClickListener listener) {
        this.listener = listener;
        // Only a single tap counts as a click; scrolls and flings pass through to the list.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The && skips the detector when no row is under the finger. The detector returns true
        // here only for the up of a single tap.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position as laid out, which is the row the user saw. Unlike the adapter position
            // it stays known after a listener's notifyDataSetChanged, until the next layout.
            listener.onItemClick(child, recyclerView.getChildLayoutPosition(child));
        }
        // Returning false leaves every event to the list and its children, so the onTouchEvent
        // below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
