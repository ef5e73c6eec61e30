/*
 * Reports taps that land on empty space, outside any child, to an OnBlankClickListener, using a
 * gesture detector to recognise single taps. Width changes apply the new width to a
 * HomeVerticalDecoration, and drawing resets a header that has moved to a negative left edge.
 */
package com.eg.fuzedmod.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.eg.fuzedmod.homepage.adapter.InstalledAppAdapter;
import com.eg.fuzedmod.homepage.adapter.decorations.HomeVerticalDecoration;

public class BlankRecyclerView extends RecyclerView {

    private GestureDetectorCompat gestureDetector;
    private HomeVerticalDecoration decoration;
    private OnBlankClickListener blankListener;

    public BlankRecyclerView(Context context) {
        super(context);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlankListener(OnBlankClickListener listener) {
        this.blankListener = listener;

        // The detector exists only once a listener is set, and onTouchEvent uses both, so this is
        // called before touches are delivered.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on tap-up lets the detector's onTouchEvent report the up event of
                // a single tap.
                return true;
            }
        });
    }

    /**
     * Touch Event
     * @param e The motion event being dispatched down the hierarchy.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (gestureDetector.onTouchEvent(e)) {   // 为点击时
            if (findChildViewUnder(e.getX(), e.getY()) == null) {   // 无子view
                blankListener.onBlankClick();
                // The event still goes to the base class, but the tap counts as consumed whatever
                // that returns.
                super.onTouchEvent(e);
                return true;
            }
        }
        return super.onTouchEvent(e);
    }


    public interface OnBlankClickListener {
        void onBlankClick();
    }

    /**
     * Drawing Event
     * @param c The canvas to draw into
     */
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        LinearLayout header = ((InstalledAppAdapter) getAdapter()).getHeaderLayout();
        // Only a negative left edge is corrected; a missing header or one at zero or beyond is
        // left alone.
        if (header==null || header.getLeft()>=0){
            return;
        }
        header.setLeft(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw && w != 0) {
            // The header count is read only when the decoration is first created, and only if an
            // adapter is set by then.
            if (decoration == null) {
                decoration = new HomeVerticalDecoration();
                if (getAdapter() != null) {
                    int headerLayoutCount = ((InstalledAppAdapter) getAdapter()).getHeaderLayoutCount();
                    decoration.setHeaderCount(headerLayoutCount);
                }
                decoration.setContainerWidth(w);
                addItemDecoration(decoration);
            } else {
                // Removing and re-adding the decoration makes the list lay items out again with
                // offsets for the new width.
                removeItemDecoration(decoration);
                decoration.setContainerWidth(w);
                addItemDecoration(decoration);
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

}
