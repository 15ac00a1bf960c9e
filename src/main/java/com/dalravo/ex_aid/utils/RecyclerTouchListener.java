/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks on an
 * ItemClickListener. A GestureDetector classifies each event. A confirmed single tap is reported
 * from onInterceptTouchEvent, and a long press is reported from the detector's onLongPress
 * callback. Touches are never consumed, so scrolling and the child views still receive them.
 */
package com.dalravo.ex_aid.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ItemClickListener listener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener){
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e){
                // Returning true makes gestureDetector.onTouchEvent report true for the finger-up
                // event of a tap, and that is what triggers onItemClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e){
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child != null && listener != null){
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row
                    // that is being removed, and that value is passed on unchanged.
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e){
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees an event when a row lies under the touch, because the checks stop
        // at the first false from left to right.
        if(child != null && listener != null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(child, rv.getChildAdapterPosition(child));

        }
        // Returning false never intercepts the touch, so RecyclerView keeps its own scrolling and
        // the row still receives the event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e){}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept){}
}
