package com.tencent.open.download.common;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.open.adapter.CommonDataAdapter;

/**
 * The download notifications of the open platform. Their ids travel as strings (a page's send
 * time or a downloader's notifyId); a numeric one is cancelled, any other is ignored.
 */
public class AppNotificationManager
{
  private static AppNotificationManager instance;

  public static synchronized AppNotificationManager getInstance()
  {
    if (instance == null)
      instance = new AppNotificationManager();
    return instance;
  }

  public void cancelNotification(String notifyId)
  {
    if (notifyId == null || notifyId.trim().length() == 0)
      return;
    try
    {
      int id = Integer.parseInt(notifyId.trim());
      NotificationManager nm = (NotificationManager)CommonDataAdapter.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
      if (nm != null)
        nm.cancel(id);
    }
    catch (NumberFormatException e)
    {
      // not one of ours
    }
  }
}
