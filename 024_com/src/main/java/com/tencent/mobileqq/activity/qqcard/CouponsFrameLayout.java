/*
 * Frame layout that takes touch handling away from its children and reports gestures to a
 * delegate, gated by the static pull state kept in QQCardPullView. Events feed a GestureDetector,
 * and each finger lift is forwarded to the delegate, firing onPullRelease at most once while
 * searchPending stays set.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import unnamed.CouponsGestureListener;

public class CouponsFrameLayout
  extends FrameLayout
{
  public static String TAG;
  public CouponsFrameLayout$EventHandlerDelegate delegate = null;
  private GestureDetector gestureDetector;
  
  static
  {
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
    TAG = "CouponsFrameLayout";
  }
  
  public CouponsFrameLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setClickable(true);
    gestureDetector = new GestureDetector(paramContext, new CouponsGestureListener(this));
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    // Intercepts every touch from child views except while pullState is 1.
    return QQCardPullView.pullState != 1;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // In pull states 1 and 5 events are swallowed without reaching the detector or the delegate.
    if ((QQCardPullView.pullState != 5) && (QQCardPullView.pullState != 1))
    {
      gestureDetector.onTouchEvent(paramMotionEvent);
      if ((paramMotionEvent.getAction() == 1) && (delegate != null))
      {
        if ((QQCardPullView.pullState == 4) && (!QQCardPullView.searchPending))
        {
          // Setting searchPending before the callback keeps later lifts from firing onPullRelease
          // again while the flag stays true.
          QQCardPullView.searchPending = true;
          delegate.onPullRelease();
        }
        delegate.onUp(paramMotionEvent);
      }
    }
    // Always reports the event as handled, whatever the pull state.
    return true;
  }
}
