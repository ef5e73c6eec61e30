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
  public static final String TAG = "AppNotificationManager";
  private static AppNotificationManager instance;
  private static Context context;

  /** Gives the manager the app's context for its notifications. */
  public static synchronized void init(Context appContext)
  {
    context = appContext;
    getInstance();
  }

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
      Context ctx = context != null ? context : CommonDataAdapter.getInstance().getContext();
      NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
      if (nm != null)
        nm.cancel(id);
    }
    catch (NumberFormatException e)
    {
      // not one of ours
    }
  }
}
