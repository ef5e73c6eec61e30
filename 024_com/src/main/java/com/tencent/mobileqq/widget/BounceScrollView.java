/*
 * ScrollView from com.tencent.widget that, when built from XML attributes, turns off over-scroll
 * and fading edges, and passes every scroll position change on to an optional listener.
 */
package com.tencent.mobileqq.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.widget.ScrollView;

public class BounceScrollView extends ScrollView
{
  @TargetApi(9)
  public BounceScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Only this constructor disables over-scroll and the fading edge; the one-argument constructor
    // keeps the ScrollView defaults.
    super(paramContext, paramAttributeSet);
    setOverScrollMode(OVER_SCROLL_NEVER);
    setFadingEdgeLength(0);
  }

  public BounceScrollView(Context paramContext)
  {
    super(paramContext);
  }

  /** Told of each scroll of the view (the homework feedback page loads its next page with it). */
  public interface OnScrollChangedListener
  {
    void onScrollChanged(int x, int y, int oldX, int oldY);

    void onBounce(float x, float y);
  }

  /**
   * While null, scroll changes are handled by the base class alone.
   */
  private OnScrollChangedListener scrollChangedListener;

  public void setOnScrollChangedListener(OnScrollChangedListener listener)
  {
    this.scrollChangedListener = listener;
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldX, int oldY)
  {
    super.onScrollChanged(x, y, oldX, oldY);
    // The listener runs after the base class has handled the scroll, with the same new and old
    // positions.
    if (this.scrollChangedListener != null) {
      this.scrollChangedListener.onScrollChanged(x, y, oldX, oldY);
    }
  }
}
