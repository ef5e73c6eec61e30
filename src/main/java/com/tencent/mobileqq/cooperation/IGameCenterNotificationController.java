package com.tencent.mobileqq.cooperation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tencent.open.adapter.CommonDataAdapter;

import java.io.File;

/**
 * The game centre's "download finished" notifications: tapping one opens the package installer on
 * the downloaded apk. The mobile assistant's own apk has a notification of its own, so both can show.
 */
public class IGameCenterNotificationController {
	public static final String CHANNEL_ID = "gamecenter_download";
	public static final int ID_APK = 0x6c01;
	public static final int ID_ASSISTANT = 0x6c02;

	private static IGameCenterNotificationController instance;

	/** The downloaded apk that a notification offers to install. */
	public static class ApkInfo {
		public String appName;
		public String filePath;
		public String packageName;
	}

	public static synchronized IGameCenterNotificationController getInstance() {
		if (instance == null) {
			instance = new IGameCenterNotificationController();
		}
		return instance;
	}

	public void notifyApkDownloaded(ApkInfo apkInfo) {
		show(ID_APK, apkInfo);
	}

	public void notifyAssistantDownloaded(ApkInfo apkInfo) {
		show(ID_ASSISTANT, apkInfo);
	}

	private void show(int id, ApkInfo apkInfo) {
		Context context = CommonDataAdapter.getInstance().getContext();
		if (context == null || apkInfo == null || apkInfo.filePath == null) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(Uri.fromFile(new File(apkInfo.filePath)), "application/vnd.android.package-archive");
		PendingIntent pi = PendingIntent.getActivity(context, id, install,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID)
				: new Notification.Builder(context);
		b.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download_done)
				.setContentTitle(apkInfo.appName == null ? apkInfo.packageName : apkInfo.appName)
				.setContentText("下载完成，点击安装")
				.setContentIntent(pi)
				.setAutoCancel(true);
		nm.notify(id, b.build());
	}
}
