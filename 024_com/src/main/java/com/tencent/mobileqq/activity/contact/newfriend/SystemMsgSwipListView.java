/*
 * A swipe list view that installs its own scroll listener on construction and holds optional
 * scroll-to-top, slide and group-floating listeners. The installed listener is handed this view
 * and reads the listener fields through static accessors at call time, so a setter called after
 * construction still takes effect. A public mode field starts at MODE_NORMAL.
 */
package com.tencent.mobileqq.activity.contact.newfriend;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.widget.SlideDetectListView$OnScrollGroupFloatingListener;
import com.tencent.widget.SwipListView;

import unnamed.SystemMsgScrollListener;

public class SystemMsgSwipListView
  extends SwipListView
{
  public static final int MODE_NORMAL = 0;
  public static final int MODE_SLIDE = 1;
  private SystemMsgSwipListView$OnScrollToTopListener mScrollToTopListener;
  private SystemMsgSwipListView$OnSlideListener mSlideListener;
  private SlideDetectListView$OnScrollGroupFloatingListener mScrollGroupFloatingListener;
  /**
   * The field is public and unchecked, so any int can be stored here, and getMode returns it
   * unchanged.
   */
  public int mode = 0;
  
  // Accessors used by the scroll listener, which lives outside this package
  public static SystemMsgSwipListView$OnScrollToTopListener getScrollToTopListener(SystemMsgSwipListView view)
  {
    return view.mScrollToTopListener;
  }
  
  public static SlideDetectListView$OnScrollGroupFloatingListener getScrollGroupFloatingListener(SystemMsgSwipListView view)
  {
    return view.mScrollGroupFloatingListener;
  }
  
  public SystemMsgSwipListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    // All three listeners start null, so the static accessors return null until a setter runs.
    this.mSlideListener = null;
    this.mScrollToTopListener = null;
    this.mScrollGroupFloatingListener = null;
    // The listener is bound to this instance, so scroll events on this view reach the listener
    // fields stored here.
    super.setOnScrollListener(new SystemMsgScrollListener(this));
  }
  
  public int getMode()
  {
    return this.mode;
  }
  
  public void setOnScrollToTopListener(SystemMsgSwipListView$OnScrollToTopListener paramOnScrollToTopListener)
  {
    this.mScrollToTopListener = paramOnScrollToTopListener;
  }
  
  public void setOnSlideListener(SystemMsgSwipListView$OnSlideListener paramOnSlideListener)
  {
    this.mSlideListener = paramOnSlideListener;
  }
}
