/*
 * IphoneTreeView subclass whose touch dispatch can be switched off, and which posts a delayed
 * selection step through its own handler.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.SmoothSelectionRunnable;
import unnamed.PullRefreshHandler;

public class PullRefreshExpandableListView extends IphoneTreeView implements NoConfusion {
    private boolean scrollEnabled;
    public Handler selectionHandler;

    public PullRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEnabled = true;
        selectionHandler = new PullRefreshHandler(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.dispatchTouchEvent(ev);
        }

        // When scrolling is disabled this returns false without calling super, so neither the list
        // nor its children see the event.
        return scrollEnabled;
    }

    public void setListViewCanScroll(boolean canScroll) {
        this.scrollEnabled = canScroll;
    }

    public void setSmoothSelection(int position) {
        // Selects row 1 at once, then posts a SmoothSelectionRunnable to run 40 ms later on
        // selectionHandler.
        setSelection(1);
        this.selectionHandler.postDelayed(new SmoothSelectionRunnable(this), 40);
    }
}
