/*
 * Turns package broadcasts into download-side callbacks. For removal and replacement, the intent
 * data is split at ":" and the package name is passed to WebViewDownloadListener. For an added
 * package, the app downloaders held by PieceDownloadManager are scanned for a matching package
 * name, and each match has its notification cancelled and is restarted. When no app downloaders
 * exist or none matches, the stored download records for that package are used instead to cancel
 * notifications and report the install.
 */
package com.tencent.open.download.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.open.applist.util.Logger;
import com.tencent.open.download.WebViewDownloadListener;
import com.tencent.open.download.common.AppNotificationManager;
import com.tencent.open.download.common.DownloadDBHelper;
import com.tencent.open.download.common.PieceDownloadInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PackageInstallReceiver extends BroadcastReceiver
{
  private final String tag;

  public PackageInstallReceiver()
  {
    this.tag = PackageInstallReceiver.class.getSimpleName();
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    Logger.debug(this.tag, "onReceive >> " + intent.getAction());
    String[] parts;
    if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED"))
    {
      Logger.debug(this.tag, "PKGREMOVED >> " + intent.getDataString());
      if (!TextUtils.isEmpty(intent.getDataString()))
      {
        // Data such as "package:com.example.app" splits into two parts, and the second is the name
        // passed on; data with no colon or with extra colons is ignored.
        parts = intent.getDataString().split(":");
        if (parts.length == 2)
          WebViewDownloadListener.getInstance().onPackageRemoved(parts[1]);
      }
    }
    else if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED"))
    {
      Logger.debug(this.tag, "PKGREMOVED >> " + intent.getDataString());
      if (!TextUtils.isEmpty(intent.getDataString()))
      {
        parts = intent.getDataString().split(":");
        if (parts.length == 2)
          WebViewDownloadListener.getInstance().onPackageUpdated(parts[1]);
      }
    }
    else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
    {
      // The map can be empty, for example when nothing was started through addAppDownloader; that
      // case goes straight to the database lookup.
      ConcurrentHashMap downloaders = PieceDownloadManager.getInstance().getAppDownloaders();
      if ((downloaders != null) && (downloaders.size() > 0))
      {
        boolean matched = false;
        for (Map.Entry entry : (Set<Map.Entry>)downloaders.entrySet())
        {
          Downloader downloader = (Downloader)entry.getValue();
          if (downloader == null)
            continue;
          Logger.debug(this.tag, "d.packageName" + downloader.packageName);
          // Data strings of package intents carry the "package:" scheme prefix
          String prefixedName = downloader.packageName.startsWith("package:") ? downloader.packageName : "package:" + downloader.packageName;
          if (prefixedName.equals(intent.getDataString()))
          {
            matched = true;
            // Stores the prefixed form back on the downloader, so later comparisons match without
            // adding the prefix again.
            downloader.packageName = intent.getDataString();
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
            {
              Logger.debug(this.tag, "### installCallBack ADDED ###" + intent.getDataString());
              AppNotificationManager.getInstance().cancelNotification(downloader.notifyId);
              downloader.restart();
            }
            // The scan goes on after a match, so every downloader whose package matches is
            // restarted, not just the first.
            continue;
          }
        }
        // Runs once after the loop, and only when no downloader matched the intent.
        if (!matched)
          checkPacknameInDb(intent.getDataString());
      }
      else
      {
        checkPacknameInDb(intent.getDataString());
      }
    }
  }

  /**
   * Looks up stored records by the bare package name, for example "package:com.example.app"
   * becomes "com.example.app". Only the first record is read. Its sendTime holds comma-separated
   * notification ids, so "12,15" cancels notifications 12 and 15, and its appId is reported as
   * installed. No records means nothing happens.
   */
  private static void checkPacknameInDb(String dataString)
  {
    if (dataString != null)
    {
      List infos = DownloadDBHelper.getInstance().getDownloadInfosByPackage(dataString.replace("package:", ""));
      if ((infos != null) && (infos.size() > 0))
      {
        if (((PieceDownloadInfo)infos.get(0)).sendTime != null)
        {
          for (String notifyId : ((PieceDownloadInfo)infos.get(0)).sendTime.split(","))
          {
            AppNotificationManager.getInstance().cancelNotification(notifyId);
          }
        }
        WebViewDownloadListener listener = WebViewDownloadListener.getInstance();
        String appId = ((PieceDownloadInfo)infos.get(0)).appId;
        infos.get(0);
        listener.onDownloadInstalled(appId);
      }
    }
  }
}
