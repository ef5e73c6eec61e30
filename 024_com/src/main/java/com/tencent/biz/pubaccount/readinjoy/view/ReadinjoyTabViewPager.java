/*
 * Lets a horizontal pager share touches with registered child views and with a side drawer. On
 * each down event it records the start point and, unless the touch lands inside a view added
 * through addChildView, arms a one-time check. The first move past the touch slop then either
 * claims the drag for the pager or hands it back. The drawer is switched off at every down and
 * switched back on at up, at cancel, or when the pager declines a drag.
 */
package com.tencent.biz.pubaccount.readinjoy.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.mobileqq.app.FrameHelperActivity;
import com.tencent.mobileqq.shortvideo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadinjoyTabViewPager
  extends ViewPager
{
  /**
   * Views whose visible area, when touched first, keeps this pager from arming its drag check;
   * views are only ever added, never removed.
   */
  private List childViews = new ArrayList();
  private int downX;
  private int downY;
  /**
   * True between a down outside the child views and the first move past the touch slop; the
   * intercept decision is made once while it is set.
   */
  private boolean tracking;
  
  public ReadinjoyTabViewPager(Context context)
  {
    super(context);
  }
  
  public ReadinjoyTabViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  /**
   * Compares screen coordinates with the visible part of the view only, using strict bounds, so a
   * point exactly on an edge counts as outside. Example: a view at screen x 100 with visible left
   * 20 and width 50 spans 120 to 170, so x 120 is outside and x 121 is inside.
   */
  private boolean isPointInView(View view, float x, float y)
  {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    Rect visibleRect = new Rect();
    view.getLocalVisibleRect(visibleRect);
    int left = visibleRect.left + location[0];
    int right = visibleRect.width() + left;
    int top = location[1] + visibleRect.top;
    int bottom = visibleRect.height() + top;
    return (left < x) && (x < right) && (top < y) && (y < bottom);
  }
  
  public void addChildView(View view)
  {
    this.childViews.add(view);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = false;
    int action = event.getAction();
    // Action 0 is the first touch down.
    if (action == 0)
    {
      // Local coordinates are rounded to the nearest pixel and compared with later moves in the
      // same space.
      this.downX = ((int)(event.getX() + 0.5F));
      this.downY = ((int)(event.getY() + 0.5F));
      for (int k = 0; k < this.childViews.size(); k++) {
        // Raw screen coordinates are used because isPointInView works in screen space; returning
        // early means the base pager does not see this down event.
        if (isPointInView((View)this.childViews.get(k), event.getRawX(), event.getRawY()))
        {
          FrameHelperActivity.setDrawerEnabled(false);
          return false;
        }
      }
      this.tracking = true;
      FrameHelperActivity.setDrawerEnabled(false);
    }
    else if (action == 2)
    {
      // Action 2 is a move.
      int x = (int)(event.getX() + 0.5F);
      int y = (int)(event.getY() + 0.5F);
      int dx = Math.abs(x - this.downX);
      int dy = Math.abs(y - this.downY);
      int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
      // Example on a 1080-pixel-wide screen: a drag starting at x 200 that moves 50 across and 20
      // down gives 0.4, and 200 is greater than 108, so the pager intercepts. The same drag from x
      // 80 is handed back and the drawer is enabled again. Because dx is above the slop, it is
      // never zero in the division.
      if ((this.tracking) && (dx > touchSlop))
      {
        // a mostly horizontal drag that did not start at the left edge belongs to the pager
        intercept = ((float)dy / dx < 0.6F) && (this.downX > (int)(ScreenUtil.SCREEN_WIDTH * 0.1F));
        if (!intercept) {
          FrameHelperActivity.setDrawerEnabled(true);
        }
        // Cleared either way, so later moves of this gesture skip the check.
        this.tracking = false;
      }
    }
    else if ((action == 1) || (action == 3))
    {
      // Action 1 is up and 3 is cancel: the gesture is over, so the drawer is enabled again and
      // tracking ends.
      FrameHelperActivity.setDrawerEnabled(true);
      this.tracking = false;
    }
    if (intercept) {
      return true;
    }
    try
    {
      // Exceptions from the base pager are swallowed and reported as not intercepting.
      return super.onInterceptTouchEvent(event);
    }
    catch (Exception e)
    {
      return false;
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = false;
    int action = event.getAction();
    if (action == 0)
    {
      // Repeats the drawer toggling of onInterceptTouchEvent for events the pager handles itself,
      // so the drawer stays off while the pager is being touched.
      FrameHelperActivity.setDrawerEnabled(false);
    }
    else if ((action == 1) || (action == 3))
    {
      FrameHelperActivity.setDrawerEnabled(true);
      this.tracking = false;
    }
    try
    {
      handled = super.onTouchEvent(event);
    }
    catch (Exception e)
    {
      // errors from the pager's own touch handling are ignored
    }
    // False when the base handler threw.
    return handled;
  }
}
