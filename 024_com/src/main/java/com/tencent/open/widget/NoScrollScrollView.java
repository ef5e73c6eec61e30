/*
 * ScrollView whose scrolling can be switched off at run time. While disabled, it never intercepts
 * touches, so children get every event. It also declines the down event, and a view that declines
 * a down does not receive the rest of that gesture. While enabled, both methods simply defer to
 * ScrollView.
 */
package com.tencent.open.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoScrollScrollView extends ScrollView
{
  private boolean scrollingEnabled = true;

  public NoScrollScrollView(Context paramContext)
  {
    super(paramContext);
  }

  public NoScrollScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public void setScrollingEnabled(boolean paramBoolean)
  {
    this.scrollingEnabled = paramBoolean;
  }

  private boolean isScrollingEnabled()
  {
    return this.scrollingEnabled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool;
    switch (paramMotionEvent.getAction())
    {
    // Moves and ups reach this only after a down was accepted, so they pass straight to
    // ScrollView.
    default:
      bool = super.onTouchEvent(paramMotionEvent);
      break;
    // 0 is MotionEvent.ACTION_DOWN.
    case 0:
      // a down event is swallowed while scrolling is disabled
      bool = this.scrollingEnabled ? super.onTouchEvent(paramMotionEvent) : this.scrollingEnabled;
      break;
    }
    return bool;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if (!this.scrollingEnabled)
      return false;
    return super.onInterceptTouchEvent(paramMotionEvent);
  }
}
