/*
 * Abstract marquee item that builds its own view; recycle does nothing unless a subclass overrides
 * it.
 */
package com.tencent.mobileqq.nearby.data.marqueedata;

import android.content.Context;
import android.view.View;

public abstract class BaseMarqueeData
{
  public abstract View createView(Context paramContext);
  
  public void recycle() {}
}
