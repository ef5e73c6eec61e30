package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

/** The status bar notification of a chat that goes on while its screen is away. */
public class QAVNotification {
	private static QAVNotification instance;
	private static final String CHANNEL = "qav";
	private final Context context;
	private final NotificationManager manager;
	private String shownUin;
	private String shownTitle;
	private Bitmap shownHead;

	private QAVNotification(NearbyVideoAppInterface app) {
		context = app.getApplication();
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "video chat", NotificationManager.IMPORTANCE_LOW));
	}

	/** Shows the chat of a peer (its title, name and avatar); type and uinType say the kind of call. */
	public void show(String title, String name, Bitmap head, String uin, int type, int uinType, int mode) {
		shownUin = uin;
		shownTitle = title == null ? name : title;
		shownHead = head;
		post(name);
	}

	/** Updates the shown chat's line (its running time). */
	public void update(String title, int mode, String text) {
		if (shownUin != null)
			post(text);
	}

	private void post(String text) {
		if (manager == null)
			return;
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
		builder.setSmallIcon(android.R.drawable.sym_action_call).setContentTitle(shownTitle).setContentText(text).setOngoing(true);
		if (shownHead != null)
			builder.setLargeIcon(shownHead);
		manager.notify(shownUin == null ? 0 : shownUin.hashCode(), builder.build());
	}

	public static synchronized QAVNotification getInstance(NearbyVideoAppInterface app) {
		if (instance == null)
			instance = new QAVNotification(app);
		return instance;
	}

	/** Removes the notification of a session (its screen is back). */
	public void hide(String sessionId) {
		if (manager != null) {
			manager.cancel(sessionId == null ? 0 : sessionId.hashCode());
			if (shownUin != null)
				manager.cancel(shownUin.hashCode());
		}
		shownUin = null;
	}
}
