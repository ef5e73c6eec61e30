/*
 * A ScrollView that, when built from XML attributes, always allows over-scroll and has no fading
 * edge.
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
    super(paramContext, paramAttributeSet);
    // 0 is View.OVER_SCROLL_ALWAYS.
    setOverScrollMode(0);
    setFadingEdgeLength(0);
  }

  /**
   * This constructor keeps the superclass defaults for over-scroll and fading edge.
   */
  public BounceScrollView(Context paramContext)
  {
    super(paramContext);
  }
}
