/*
 * Feed video view for full-screen use: it always reports itself as fully on screen and turns off
 * double-click handling, leaving everything else to FeedAutoVideoFull.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.util.AttributeSet;

public class FullScreenFeedAutoVideoFull extends FeedAutoVideoFull
{
  public FullScreenFeedAutoVideoFull(Context context)
  {
    super(context);
  }

  public FullScreenFeedAutoVideoFull(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FullScreenFeedAutoVideoFull(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected boolean isAllOnScreen()
  {
    return true;
  }

  protected boolean needResponseDoubleClick()
  {
    return false;
  }
}
