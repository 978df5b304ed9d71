/*
 * Turns taps and long presses on RecyclerView rows into callbacks with the touched row view and
 * its adapter position. onInterceptTouchEvent records the child under each touch and feeds the
 * event to a GestureDetector, whose callbacks read those recorded fields.
 */
package com.allalin.twixlreader.views.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TWXProjectsCollectionViewClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener mListener;
    final GestureDetector mGestureDetector;
    private View childView;
    private RecyclerView recyclerView;

    public TWXProjectsCollectionViewClickListener(Context context, OnItemClickListener mListener) {
        this.mListener = mListener;
        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // childView and recyclerView are those stored by the latest event fed to
                        // the detector; the position can be RecyclerView.NO_POSITION if the row
                        // has no adapter position.
                        mListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        mListener.onLongPress(childView, recyclerView.getChildAdapterPosition(childView));
                        super.onLongPress(e);
                    }

                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());

        // Touches over empty space are not fed to the detector, so they produce no callbacks.
        if (childView != null && mListener != null) {
            this.recyclerView = view;
            this.childView = childView;
            mGestureDetector.onTouchEvent(e);
        }
        // Returning false leaves scrolling and child clicks to the RecyclerView; onTouchEvent
        // below is therefore never routed here.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }


    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onLongPress(View childView, int adapterPosition);
    }

}
