/*
 * Custom RecyclerView that shares touch gestures with an optional parent ViewGroup, set through
 * setParentView. Before normal dispatch, each touch event may ask that parent to stop or resume
 * intercepting. Mostly horizontal drags stay with this list, while clear vertical drags go back to
 * the parent.
 */
package com.tencent.qqreadinjoy.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

public class SubscribeView extends RecyclerView{


    private float startY;
    private float startX;
    private ViewGroup mParentView;

    public SubscribeView(Context context) {
        this(context, null);
    }

    public SubscribeView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public void setParentView(ViewGroup parent){
        mParentView = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        updateParentIntercept(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A press blocks the parent. A move where horizontal travel beats vertical travel keeps it
     * blocked. Otherwise, vertical travel over 20 px releases the parent. For example, dx=5, dy=30
     * releases it, while dx=10, dy=15 changes nothing. Lifting or cancelling always releases it.
     * With no parent set, only the start point is recorded.
     */
    private void updateParentIntercept(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                if (mParentView != null)
                    mParentView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mParentView != null)
                    mParentView.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - startX) > Math.abs(ev.getY() - startY)) {
                    if (mParentView != null)
                        mParentView.requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(ev.getY() - startY) > 20){
                    if (mParentView != null)
                        mParentView.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
    }
}
