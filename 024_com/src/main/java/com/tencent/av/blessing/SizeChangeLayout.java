/*
 * A RelativeLayout that reports each size change to one optional listener. The listener is called
 * only after the superclass has handled the change.
 */
package com.tencent.av.blessing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SizeChangeLayout
  extends RelativeLayout
{
  private SizeChangeLayout$OnSizeChangedListener listener;
  
  public SizeChangeLayout(Context context)
  {
    super(context);
  }
  
  public SizeChangeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public SizeChangeLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    // The superclass runs first so that the layout's own handling finishes before the listener
    // sees the new size.
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    if (this.listener != null) {
      this.listener.onSizeChanged(width, height, oldWidth, oldHeight);
    }
  }
  
  /**
   * Replaces any earlier listener; passing null stops notifications.
   */
  public void setOnSizeChangedListener(SizeChangeLayout$OnSizeChangedListener listener)
  {
    this.listener = listener;
  }
}
