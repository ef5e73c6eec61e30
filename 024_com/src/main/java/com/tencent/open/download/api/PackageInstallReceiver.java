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

/**
 * Handles package added, removed and replaced broadcasts. It is registered by PieceDownloadManager
 * with the "package" data scheme, so each data string has the form "package:<name>".
 */
public class PackageInstallReceiver extends BroadcastReceiver
{
  private final String tag;

  public PackageInstallReceiver()
  {
    this.tag = PackageInstallReceiver.class.getSimpleName();
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Logger.debug(this.tag, "onReceive >> " + paramIntent.getAction());
    String[] arrayOfString;
    if (paramIntent.getAction().equals("android.intent.action.PACKAGE_REMOVED"))
    {
      Logger.debug(this.tag, "PKGREMOVED >> " + paramIntent.getDataString());
      if (!TextUtils.isEmpty(paramIntent.getDataString()))
      {
        // "package:com.example.app" splits into two parts, and the second part is passed on. Any
        // other shape is ignored.
        arrayOfString = paramIntent.getDataString().split(":");
        if (arrayOfString.length == 2)
          WebViewDownloadListener.getInstance().onPackageRemoved(arrayOfString[1]);
      }
    }
    else if (paramIntent.getAction().equals("android.intent.action.PACKAGE_REPLACED"))
    {
      Logger.debug(this.tag, "PKGREMOVED >> " + paramIntent.getDataString());
      if (!TextUtils.isEmpty(paramIntent.getDataString()))
      {
        arrayOfString = paramIntent.getDataString().split(":");
        if (arrayOfString.length == 2)
          WebViewDownloadListener.getInstance().onPackageUpdated(arrayOfString[1]);
      }
    }
    else if (paramIntent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
    {
      // For an install, every app downloader whose package matches the intent has its notification
      // cancelled and is restarted.
      ConcurrentHashMap localConcurrentHashMap = PieceDownloadManager.getInstance().getAppDownloaders();
      if ((localConcurrentHashMap != null) && (localConcurrentHashMap.size() > 0))
      {
        boolean matched = false;
        for (Map.Entry localEntry : (Set<Map.Entry>)localConcurrentHashMap.entrySet())
        {
          Downloader localDownloader = (Downloader)localEntry.getValue();
          if (localDownloader == null)
            continue;
          Logger.debug(this.tag, "d.packageName" + localDownloader.packageName);
          // Data strings of package intents carry the "package:" scheme prefix
          String localObject = localDownloader.packageName.startsWith("package:") ? localDownloader.packageName : "package:" + localDownloader.packageName;
          if (localObject.equals(paramIntent.getDataString()))
          {
            matched = true;
            // Stores the prefixed form, so later comparisons take the startsWith branch.
            localDownloader.packageName = paramIntent.getDataString();
            if (paramIntent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
            {
              Logger.debug(this.tag, "### installCallBack ADDED ###" + paramIntent.getDataString());
              AppNotificationManager.getInstance().cancelNotification(localDownloader.notifyId);
              localDownloader.restart();
            }
            continue;
          }
        }
        // Runs once after the loop, and only when no downloader matched the intent.
        if (!matched)
          checkPacknameInDb(paramIntent.getDataString());
      }
      else
      {
        checkPacknameInDb(paramIntent.getDataString());
      }
    }
  }

  /**
   * Null input or no stored records does nothing. Only the first record's sendTime and appId are
   * used.
   */
  private static void checkPacknameInDb(String paramString)
  {
    if (paramString != null)
    {
      // Stored records are keyed by the bare package name, so the scheme prefix is removed first.
      List localList = DownloadDBHelper.getInstance().getDownloadInfosByPackage(paramString.replace("package:", ""));
      if ((localList != null) && (localList.size() > 0))
      {
        if (((PieceDownloadInfo)localList.get(0)).sendTime != null)
        {
          // sendTime holds comma-separated notification ids; "a,b" cancels two notifications.
          for (String str : ((PieceDownloadInfo)localList.get(0)).sendTime.split(","))
          {
            AppNotificationManager.getInstance().cancelNotification(str);
          }
        }
        WebViewDownloadListener localWebViewDownloadListener = WebViewDownloadListener.getInstance();
        String appId = ((PieceDownloadInfo)localList.get(0)).appId;
        localList.get(0);
        localWebViewDownloadListener.onDownloadInstalled(appId);
      }
    }
  }
}
