/*
 * Shows a frame layout that, each time a finger lifts, forwards the touch position as a wallpaper
 * tap command. The command goes through a method and host object resolved by ReflectHelper.
 */
package com.tencent.sc.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MainLayout extends FrameLayout
{
  final ReflectHelper reflectHelper = ReflectHelper.get();
  private final Object hostObject;
  private int[] location = new int[2];

  public MainLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The host object is resolved once from the context when the layout is built.
    this.hostObject = this.reflectHelper.invokeGetInstance(context);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercepted = super.onInterceptTouchEvent(event);
    // Action 1 is ACTION_UP. Nothing is sent when the reflected method could not be found.
    if ((event.getAction() == 1) && (this.reflectHelper.sendWallpaperCommandMethod != null))
    {
      getLocationOnScreen(this.location);
      // Forward the tap position to the wallpaper
      try
      {
        // Screen coordinates are the view's on-screen origin plus the event's local position plus
        // fixed offsets of 70 and 60. For example, origin (0,100) and touch (30,40) give
        // (100,200). The z value is 0 and no extras are passed.
        this.reflectHelper.sendWallpaperCommandMethod.invoke(this.hostObject, new Object[] { getWindowToken(), "android.wallpaper.tap", Integer.valueOf(this.location[0] + (int)event.getX() + 70), Integer.valueOf(this.location[1] + (int)event.getY() + 60), Integer.valueOf(0), null });
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // The interception decision is left to FrameLayout, so children still receive the touch.
    return intercepted;
  }
}
