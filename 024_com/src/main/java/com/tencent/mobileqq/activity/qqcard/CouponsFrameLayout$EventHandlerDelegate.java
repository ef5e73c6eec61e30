/*
 * Callbacks a CouponsFrameLayout sends to its owner; on a finger lift it calls onPullRelease, when
 * the shared pull state allows it, before onUp.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.view.MotionEvent;

public abstract interface CouponsFrameLayout$EventHandlerDelegate
{
  public abstract void onDown(MotionEvent paramMotionEvent);
  
  public abstract void onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);
  
  public abstract void onLongPress();
  
  public abstract void onUp(MotionEvent paramMotionEvent);
  
  public abstract void onSingleTapUp(MotionEvent paramMotionEvent);
  
  public abstract void onPullRelease();
}
