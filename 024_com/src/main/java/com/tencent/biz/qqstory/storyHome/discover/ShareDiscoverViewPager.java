/*
 * Decides, gesture by gesture, whether the parent may intercept touches. It claims the gesture on
 * down, releases it on up or cancel, and on each move gives it back to the parent when the drag is
 * mostly vertical and longer than 5 dp. The event then always goes through the normal pager
 * dispatch.
 */
package com.tencent.biz.qqstory.storyHome.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.biz.qqstory.view.EmptySupportViewPager;
import com.tencent.mobileqq.util.DisplayUtil;

public class ShareDiscoverViewPager extends EmptySupportViewPager
{
  private float downX;
  private float downY;

  public ShareDiscoverViewPager(Context paramContext)
  {
    super(paramContext);
  }

  public ShareDiscoverViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    float f1 = paramMotionEvent.getX();
    float f2 = paramMotionEvent.getY();
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.downX = f1;
      this.downY = f2;
      getParent().requestDisallowInterceptTouchEvent(true);
      break;
    case 1:
    case 3:
      getParent().requestDisallowInterceptTouchEvent(false);
      break;
    case 2:
      // Offsets are measured from the down point. Example: dx = 10 and dy = 9 give 45 > 40, so the
      // move is vertical, and the parent may intercept once 9 px is more than 5 dp in pixels.
      float f3 = f1 - this.downX;
      float f4 = f2 - this.downY;
      // a mostly vertical move beyond a small threshold goes back to the parent
      if ((Math.abs(f4) * 5.0F > Math.abs(f3) * 4.0F) && (Math.abs(f4) > DisplayUtil.dpToPx(getContext(), 5.0F)))
        getParent().requestDisallowInterceptTouchEvent(false);
      else
        getParent().requestDisallowInterceptTouchEvent(true);
      break;
    default:
      break;
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }
}
