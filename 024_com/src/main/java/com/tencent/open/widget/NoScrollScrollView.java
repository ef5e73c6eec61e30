/*
 * A ScrollView whose scrolling can be switched off with setScrollingEnabled. The flag is read on
 * each touch event. While it is false, onInterceptTouchEvent declines every gesture and
 * onTouchEvent reports down events as unhandled, so ScrollView never starts a drag. All other
 * actions still reach ScrollView.
 */
package com.tencent.open.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoScrollScrollView extends ScrollView
{
  private boolean scrollingEnabled = true;

  public NoScrollScrollView(Context context)
  {
    super(context);
  }

  public NoScrollScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setScrollingEnabled(boolean scrollingEnabled)
  {
    this.scrollingEnabled = scrollingEnabled;
  }

  private boolean isScrollingEnabled()
  {
    return this.scrollingEnabled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    boolean handled;
    switch (ev.getAction())
    {
    default:
      handled = super.onTouchEvent(ev);
      break;
    case 0:
      // a down event is swallowed while scrolling is disabled
      handled = this.scrollingEnabled ? super.onTouchEvent(ev) : this.scrollingEnabled;
      break;
    }
    return handled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // Returning false here leaves the whole gesture with the child views.
    if (!this.scrollingEnabled)
      return false;
    return super.onInterceptTouchEvent(ev);
  }
}
