/*
 * Adds event reporting to the inherited activity: touches and configuration changes go to the
 * shared EventCollector instance, while the parent still handles them.
 */
package com.tencent.mobileqq.activity;

import android.content.res.Configuration;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class PublicTransFragmentActivityReverseLandscapeForTool
  extends PublicTransFragmentActivityForTool
{
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Report the touch to the collector before and after normal dispatch
    EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
    boolean handled = super.dispatchTouchEvent(event);
    // The second report carries the parent's real result, so it must follow the super call.
    EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, handled, false);
    return handled;
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    // Reported only after the parent has processed the change.
    EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
  }
}
