/*
 * Posts the status-bar notifications for an upgrade download: start, throttled progress, paused,
 * failed and completed. Every notification uses ID 9527, so each post replaces the one before. The
 * constructor picks one of two rendering paths: a custom RemoteViews layout when the SDK level is
 * 10 or lower, and NotificationCompat otherwise. startTime is fixed on first display and stamped
 * on each later notification until a failure resets it. lastUpdateTime throttles progress updates
 * and is reset by showStartNotification. Taps on running notifications broadcast PAUSE, taps on
 * paused or failed ones broadcast START, and the completed one opens the downloaded APK.
 */
package com.tencent.mobileqq.app.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.io.File;
import java.util.Date;

public class UpgradeDownloadNotificationManager
{
  /**
   * The notify and cancel calls use the literal 9527, not this constant, so a new ID must be
   * changed at each call.
   */
  private static final int NOTIFICATION_ID = 9527;
  /**
   * showProgressNotification compares with the literal 1000L rather than this constant.
   */
  private static final int RUNNING_NOTIFICATION_TIME_PERIOD = 1000;
  /**
   * Static, so all instances share it; each constructor call rewrites it with the same
   * device-dependent value.
   */
  private static boolean sUseCustomStyle = false;
  private Context context;
  /**
   * Set by showCompletedNotification and never cleared; after that, cancelNotification does
   * nothing.
   */
  private boolean downloadFinished;
  /**
   * Uptime in milliseconds of the last shown progress notification. It is -1 until a start or
   * progress notification is shown, and 0 right after showStartNotification. It runs on a
   * different clock from startTime, which is wall-clock time.
   */
  private long lastUpdateTime = -1L;
  private NotificationManager notificationManager;
  private String packageName;
  /**
   * Wall-clock milliseconds used as the notification time; 0 means not yet set.
   */
  private long startTime;

  public UpgradeDownloadNotificationManager(Context context)
  {
    this.notificationManager = ((NotificationManager)context.getSystemService("notification"));
    this.context = context;
    this.packageName = context.getPackageName();
    this.downloadFinished = false;
    // API 10 and below get the custom RemoteViews layout
    sUseCustomStyle = Build.VERSION.SDK_INT <= 10;
  }

  /**
   * Renders notification.when in the device time zone as the unpadded hour and two-digit minutes:
   * a start at 09:05 gives "9:05", and 14:30 gives "14:30". Because when holds the download start
   * time, the custom layout shows when the download began, not when it was last updated.
   */
  private String formatNotificationTime(Notification notification)
  {
    Date date = new Date(notification.when);
    int hours = date.getHours();
    int minutes = date.getMinutes();
    return String.format("%d:%02d", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes) });
  }

  /**
   * Fixes the start time lazily on first use, so the start, progress and paused notifications that
   * follow all carry the same timestamp until resetStartTime clears it.
   */
  private long getStartTime()
  {
    if (0L == this.startTime)
      this.startTime = System.currentTimeMillis();
    return this.startTime;
  }

  /**
   * Expects a fraction: 0.457 gives 45.7, truncated to 45. The input is not clamped, so 1.2 would
   * give 120 against the bars' maximum of 100.
   */
  private int percentToProgress(float percent)
  {
    return (int)(100.0F * percent);
  }

  /**
   * Called only after a failure notification, so the next attempt gets a fresh timestamp.
   */
  private void resetStartTime()
  {
    this.startTime = 0L;
  }

  public void cancelNotification()
  {
    // Returns without cancelling once a download has finished, or while lastUpdateTime is still -1
    // because no start or progress notification has been shown.
    if ((this.downloadFinished) || (this.lastUpdateTime < 0L))
      return;
    this.notificationManager.cancel(9527);
  }

  public void showCompletedNotification(String title, String apkPath)
  {
    // Set first, so later cancelNotification calls leave the completed notification in place.
    this.downloadFinished = true;
    cancelNotification();
    if (sUseCustomStyle)
    {
      Notification notification = new Notification(2130838363, "已完成下载新版本QQ", getStartTime());
      notification.flags = 32;
      RemoteViews views = new RemoteViews(this.packageName, 2130903965);
      views.setImageViewResource(2131299736, 2130838363);
      views.setViewVisibility(2131299740, 8);
      views.setViewVisibility(2131299741, 8);
      views.setViewVisibility(2131299739, 0);
      views.setTextViewText(2131299737, title);
      views.setTextViewText(2131299738, formatNotificationTime(notification));
      views.setTextViewText(2131299739, "下载成功，点击安装");
      notification.contentView = views;
      // The file URI with the APK MIME type makes a tap open the downloaded package for
      // installation.
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.addFlags(268435456);
      intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
      notification.contentIntent = PendingIntent.getActivity(this.context, 0, intent, 134217728);
      this.notificationManager.notify(9527, notification);
      return;
    }
    // With auto-cancel off, tapping does not remove the notification.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
    builder.setAutoCancel(false);
    builder.setSmallIcon(2130838363);
    builder.setContentTitle(title);
    builder.setContentText("下载成功，点击安装");
    builder.setTicker("已完成下载新版本QQ");
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.addFlags(268435456);
    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
    builder.setContentIntent(PendingIntent.getActivity(this.context, 0, intent, 134217728));
    Notification notification = builder.build();
    // icon and when are overwritten after build, so the notification shows the download's start
    // time rather than the post time.
    notification.icon = 2130838363;
    notification.when = getStartTime();
    this.notificationManager.notify(9527, notification);
  }

  public void showFailedNotification(String title, String message)
  {
    if (sUseCustomStyle)
    {
      Notification notification = new Notification(2130840705, "QQ新版本更新下载失败", getStartTime());
      notification.flags = 8;
      RemoteViews views = new RemoteViews(this.packageName, 2130903965);
      views.setImageViewResource(2131299736, 2130838363);
      views.setViewVisibility(2131299740, 8);
      views.setViewVisibility(2131299741, 8);
      views.setViewVisibility(2131299739, 0);
      views.setTextViewText(2131299737, title);
      views.setTextViewText(2131299738, formatNotificationTime(notification));
      views.setTextViewText(2131299739, message);
      notification.contentView = views;
      // The retry tap sends START without is_paused_by_network, so the receiver reads that extra
      // as false.
      Intent intent = new Intent("com.tencent.mobileqq.UpgradeDownload.START");
      notification.contentIntent = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
      this.notificationManager.notify(9527, notification);
    }
    else
    {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
      builder.setOnlyAlertOnce(true);
      builder.setSmallIcon(2130840705);
      builder.setContentTitle(title);
      builder.setContentText(message);
      builder.setTicker("QQ新版本更新下载失败");
      Intent intent = new Intent("com.tencent.mobileqq.UpgradeDownload.START");
      builder.setContentIntent(PendingIntent.getBroadcast(this.context, 0, intent, 134217728));
      Notification notification = builder.build();
      notification.when = getStartTime();
      notification.icon = 2130840705;
      this.notificationManager.notify(9527, notification);
    }
    // Reset after posting, so this notification still shows the old start time while the next
    // download gets a new one.
    resetStartTime();
  }

  public void showPausedNotification(String title, float percent, boolean pausedByNetwork)
  {
    if (sUseCustomStyle)
    {
      Notification notification = new Notification(2130840705, title + " (已暂停)", getStartTime());
      notification.flags = 10;
      RemoteViews views = new RemoteViews(this.packageName, 2130903965);
      views.setImageViewResource(2131299736, 2130838363);
      views.setViewVisibility(2131299740, 0);
      views.setViewVisibility(2131299741, 0);
      views.setViewVisibility(2131299739, 8);
      views.setTextViewText(2131299737, title + " (已暂停)");
      views.setTextViewText(2131299738, formatNotificationTime(notification));
      int progress = percentToProgress(percent);
      views.setProgressBar(2131299740, 100, progress, false);
      views.setTextViewText(2131299741, progress + "%");
      notification.contentView = views;
      // The START tap carries pausedByNetwork through to the receiver. PendingIntent matching
      // ignores extras, so this intent and the failure notification's START intent resolve to the
      // same PendingIntent under request code 0.
      Intent intent = new Intent("com.tencent.mobileqq.UpgradeDownload.START");
      intent.putExtra("is_paused_by_network", pausedByNetwork);
      notification.contentIntent = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
      this.notificationManager.notify(9527, notification);
      return;
    }
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
    builder.setOnlyAlertOnce(true);
    builder.setOngoing(true);
    builder.setSmallIcon(2130840705);
    builder.setContentTitle(title + " (已暂停)");
    builder.setTicker(title);
    builder.setProgress(100, percentToProgress(percent), false);
    Intent intent = new Intent("com.tencent.mobileqq.UpgradeDownload.START");
    intent.putExtra("is_paused_by_network", pausedByNetwork);
    builder.setContentIntent(PendingIntent.getBroadcast(this.context, 0, intent, 134217728));
    Notification notification = builder.build();
    notification.when = getStartTime();
    notification.icon = 2130840705;
    this.notificationManager.notify(9527, notification);
  }

  public void showProgressNotification(String title, float percent, boolean force)
  {
    // Throttling runs on uptime. With the last update at 50,000 ms, a call at 50,600 ms gives an
    // elapsed time of 600 and is dropped unless force is set, while a call at 51,200 ms is shown.
    // Right after showStartNotification sets lastUpdateTime to 0, elapsed equals the whole uptime,
    // so the first progress call is shown.
    long now = SystemClock.uptimeMillis();
    long elapsed = now - this.lastUpdateTime;
    // throttle updates unless forced
    if ((!force) && (elapsed < 1000L))
      return;
    // Only shown updates move the reference point, so dropped calls do not postpone the next one.
    this.lastUpdateTime = now;
    if (sUseCustomStyle)
    {
      Notification notification = new Notification(2130840705, title, getStartTime());
      notification.flags = 34;
      RemoteViews views = new RemoteViews(this.packageName, 2130903965);
      views.setImageViewResource(2131299736, 2130840705);
      views.setViewVisibility(2131299740, 0);
      views.setViewVisibility(2131299741, 0);
      views.setViewVisibility(2131299739, 8);
      views.setTextViewText(2131299737, title);
      views.setTextViewText(2131299738, formatNotificationTime(notification));
      int progress = percentToProgress(percent);
      views.setProgressBar(2131299740, 100, progress, false);
      views.setTextViewText(2131299741, progress + "%");
      notification.contentView = views;
      // Tapping a running download broadcasts PAUSE.
      Intent intent = new Intent("com.tencent.mobileqq.UpgradeDownload.PAUSE");
      notification.contentIntent = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
      this.notificationManager.notify(9527, notification);
      return;
    }
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
    builder.setOngoing(true);
    builder.setOnlyAlertOnce(false);
    builder.setSmallIcon(2130840705);
    builder.setContentTitle(title);
    builder.setTicker(title);
    builder.setProgress(100, percentToProgress(percent), false);
    Intent intent = new Intent("com.tencent.mobileqq.UpgradeDownload.PAUSE");
    builder.setContentIntent(PendingIntent.getBroadcast(this.context, 0, intent, 134217728));
    Notification notification = builder.build();
    notification.when = getStartTime();
    notification.icon = 2130840705;
    this.notificationManager.notify(9527, notification);
  }

  public void showStartNotification(String title, float percent)
  {
    if (sUseCustomStyle)
    {
      Notification notification = new Notification(2130840705, "开始下载QQ...", getStartTime());
      notification.flags = 34;
      RemoteViews views = new RemoteViews(this.packageName, 2130903965);
      views.setImageViewResource(2131299736, 2130840705);
      views.setViewVisibility(2131299740, 0);
      views.setViewVisibility(2131299741, 0);
      views.setViewVisibility(2131299739, 8);
      views.setTextViewText(2131299737, title);
      views.setTextViewText(2131299738, formatNotificationTime(notification));
      int progress = percentToProgress(percent);
      views.setProgressBar(2131299740, 100, progress, false);
      views.setTextViewText(2131299741, progress + "%");
      notification.contentView = views;
      Intent intent = new Intent("com.tencent.mobileqq.UpgradeDownload.PAUSE");
      notification.contentIntent = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
      this.notificationManager.notify(9527, notification);
    }
    else
    {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
      builder.setOngoing(true);
      builder.setSmallIcon(2130840705);
      builder.setContentTitle(title);
      builder.setTicker("开始下载QQ...");
      builder.setProgress(100, percentToProgress(percent), false);
      Intent intent = new Intent("com.tencent.mobileqq.UpgradeDownload.PAUSE");
      builder.setContentIntent(PendingIntent.getBroadcast(this.context, 0, intent, 134217728));
      Notification notification = builder.build();
      notification.icon = 2130840705;
      notification.when = getStartTime();
      this.notificationManager.notify(9527, notification);
    }
    // Setting 0 instead of -1 arms cancelNotification and lets the first progress call through the
    // throttle at once.
    this.lastUpdateTime = 0L;
  }
}
