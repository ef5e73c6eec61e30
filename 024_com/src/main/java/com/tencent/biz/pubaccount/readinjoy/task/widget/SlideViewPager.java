/*
 * A view pager that ignores touches unless sliding is enabled. While a gesture is in progress it
 * keeps its parent from intercepting the touch. After a rightward swipe longer than 10 dp it
 * returns to the first page.
 */
package com.tencent.biz.pubaccount.readinjoy.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.biz.qqstory.playvideo.lrtbwidget.XViewPager;

import unnamed.DpConverter;

public class SlideViewPager extends XViewPager {
    private float downX;
    private boolean slideEnabled;

    public void setSlide(boolean slide) {
        this.slideEnabled = slide;
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = DpConverter.dpToPx(getContext(), 5.0f);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (this.slideEnabled) {
            switch (ev.getAction()) {
                case 0:
                    this.downX = ev.getX();
                    // Claim the gesture from the parent on down (0). It is given back on up (1) or
                    // cancel (3), so a parent scroller regains touches between gestures.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case 1:
                case 3:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (this.slideEnabled && super.onTouchEvent(ev)) {
            // downX is recorded only in onInterceptTouchEvent. For example, with 10 dp equal to 30
            // px, a down at 100 px and an up at 150 px gives 50 > 30, so item 0 is selected.
            if (ev.getAction() == 1 && ev.getX() - this.downX > DpConverter.dpToPx(getContext(), 10.0f)) {
                setCurrentItem(0);
            }
            return true;
        }
        return false;
    }
}
