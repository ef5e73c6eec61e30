package com.tencent.sc.app;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.qphone.base.util.QLog;

public class ScBroadCastMgr
{
    private static Object lock = new Object();
    static IntentFilter msfFilter = new IntentFilter();
    static IntentFilter filter = new IntentFilter();
    static IntentFilter sdCardFilter = new IntentFilter();
    static
    {
      filter.addAction("android.intent.action.BOOT_COMPLETED");
      filter.addAction("tencent.notify.cache.dirty");
      filter.addAction("tencent.notify.activity.stopped");
      filter.addAction("tencent.notify.user.delete");
      filter.addAction("tencent.notify.qzoneoperator.message.received");
      filter.addAction("tencent.notify.send.video.request");
      filter.addAction("tencent.notify.sync.unread.message");
      
      sdCardFilter.addAction("android.intent.action.MEDIA_EJECT");
      sdCardFilter.addAction("android.intent.action.MEDIA_MOUNTED");
      sdCardFilter.addAction("android.intent.action.MEDIA_REMOVED");
      sdCardFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
      sdCardFilter.addDataScheme("file");
    }

    static
    {
      msfFilter.addAction("com.tencent.msf.intent.login");
      msfFilter.addAction("com.tencent.msf.intent.main_user.changed");
      msfFilter.addAction("com.tencent.msf.intent.user.del");
      msfFilter.addAction("com.tencent.msf.intent.user.relogin");
    }

    private static boolean isRegistered = false;
    static QCBroadcastReceiver mReceiver = null;

    public static void onCreate(Context context)
    {
      synchronized (lock)
      {
        QLog.d("QCBroadcastReceiver", "register qcbroadcast recevier");
        if (!isRegistered)
        {
          mReceiver = new QCBroadcastReceiver();
          context.registerReceiver(mReceiver, filter);
          context.registerReceiver(mReceiver, msfFilter);
          context.registerReceiver(mReceiver, sdCardFilter);
          isRegistered = true;
        }
      }
    }

    public static void onDestory(Context context)
    {
      synchronized (lock)
      {
        QLog.d("QCBroadcastReceiver", "unregister qcbroadcast recevier");
        if (isRegistered)
        {
          try
          {
            context.unregisterReceiver(mReceiver);
          }
          catch (IllegalArgumentException  e)
          {
            e.printStackTrace();
          }
          isRegistered = false;
        }
      }
    }
}
