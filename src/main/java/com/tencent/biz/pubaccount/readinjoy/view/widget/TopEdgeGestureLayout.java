package com.tencent.biz.pubaccount.readinjoy.view.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.mobileqq.activity.fling.TopGestureLayout;

/**
 * The gesture layout of the ReadInJoy screens: it takes a touch for its own gesture only when the
 * touch starts at the screen's left edge, so the pages' own horizontal scrolling keeps the rest.
 */
public class TopEdgeGestureLayout extends TopGestureLayout
{
  private final int edgeWidth;

  public TopEdgeGestureLayout(Context context)
  {
    super(context);
    this.edgeWidth = (int) (20 * context.getResources().getDisplayMetrics().density);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > this.edgeWidth) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }
}
