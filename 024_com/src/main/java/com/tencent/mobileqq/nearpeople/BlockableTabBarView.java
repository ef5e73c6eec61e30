/*
 * A tab bar whose touch input can be switched off. Calling setBlocked(true) makes
 * onInterceptTouchEvent claim every gesture, and setBlocked(false) hands handling back to
 * TabBarView.
 */
package com.tencent.mobileqq.nearpeople;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.widget.TabBarView;

public class BlockableTabBarView
  extends TabBarView
{
  /**
   * Starts false, so a new bar behaves like a plain TabBarView until setBlocked(true) is called.
   */
  boolean blocked = false;
  
  public BlockableTabBarView(Context context)
  {
    // Delegates with null attributes, so both constructors end in the same TabBarView setup.
    this(context, null);
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  public BlockableTabBarView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public void setBlocked(boolean blocked)
  {
    this.blocked = blocked;
  }
  
  // While blocked, all touch events are intercepted so children never see them
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if (this.blocked) {
      return this.blocked;
    }
    return super.onInterceptTouchEvent(event);
  }
}
