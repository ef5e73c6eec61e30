/*
 * Watches the channel provider for changes and, on each notification, has the activity drop queued
 * work, close its progress dialog, reload the city list and redraw it.
 */
package com.tencent.qqreadinjoy.channel;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.tencent.mobileqq.PreciseLogCat_raven;

import java.lang.ref.WeakReference;

public class ChangeLocalChannelActivity$LocalChannelContentObserver
  extends ContentObserver
{
  /**
   * Weak, so the registered observer does not by itself keep a closed activity reachable.
   */
  private WeakReference activityRef;
  
  public ChangeLocalChannelActivity$LocalChannelContentObserver(ChangeLocalChannelActivity activity, Handler handler)
  {
    super(handler);
    PreciseLogCat_raven.getInstance().logInit("+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAZJPbbaB3s0CLZK5eS/gGIL7XeITj23+n7Yv8gFMxBL4WtNRikvqiQ/j1exLObGaaAMOkiEkkZHDVEAfBJ2xbnvKqUxgbjCSMXBA+pknR6o7GfIsObX5DprshGMTdr0oAy5xtkJH/0kz");
    this.activityRef = new WeakReference(activity);
  }
  
  @Override
  public void onChange(boolean selfChange, Uri uri)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cxzbCOSH22YQZynQsux4FYNW9gc7Sh8mDjNrqGSUR55+5Mv5tByTaAZJPbbaB3s0CLZK5eS/gGIL7XeITj23+n7Yv8gFMxBL4nSTfQl91OM9/ZUVcjPpZ+gHpJcIfoDEmLsIarWCOlUc=");
    // Once the activity has been collected, the notification is ignored.
    if ((this.activityRef == null) || (this.activityRef.get() == null)) {
      return;
    }
    ChangeLocalChannelActivity activity = (ChangeLocalChannelActivity)this.activityRef.get();
    // Clearing the handler first keeps a queued retry from loading again; the reload result is not
    // checked, so no new retry is scheduled here.
    activity.cancelPendingTasks();
    activity.dismissProgress();
    activity.loadLocalChannels();
    activity.refreshChannels();
  }
}
