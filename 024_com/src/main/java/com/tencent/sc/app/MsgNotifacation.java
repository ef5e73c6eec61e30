package com.tencent.sc.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.activity.MessageBoxActivity;
import com.tencent.sc.data.MessageRecordInfo;

/**
 * The sc app's notice of new QQ messages (notification 121): the newest message waiting to be
 * seen, and how many there are. A tap opens the message box (MessageBoxActivity), which cancels
 * the notice when it shows.
 */
public class MsgNotifacation {
	public static final int ID_QQ_MESSAGE = 121;
	private static final String CHANNEL_ID = "sc_messages";
	private static final MsgNotifacation instance = new MsgNotifacation();

	/** The newest message not yet seen, as "name: text"; null when there is none. */
	public String pendingMessage;
	private int notifyCount;

	public static MsgNotifacation getInstance() {
		return instance;
	}

	/** A message has come: it becomes the one the notice shows, and the count goes up. */
	public synchronized void addMessage(MessageRecordInfo item) {
		String from = !TextUtils.isEmpty(item.nickName) ? item.nickName : item.senderUin;
		pendingMessage = from + ": " + item.content;
		notifyCount++;
	}

	/** How many QZone reminders (notice 120) are not yet seen; the reminders tab clears it. */
	public int unreadCount;

	public synchronized void setUnreadCount(int count) {
		unreadCount = count;
	}

	/** The text the next notice shows (a new QZone reminder's). */
	public synchronized void setNotifyText(String text) {
		pendingMessage = text;
	}

	public synchronized void setNotifyCount(int count) {
		notifyCount = count;
	}

	/** Shows (or updates) the notice of the pending message; nothing when there is none. */
	public synchronized void showNotification(Context context) {
		if (TextUtils.isEmpty(pendingMessage)) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "QQ", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent open = new Intent(context, MessageBoxActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent tap = PendingIntent.getActivity(context, ID_QQ_MESSAGE, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle("QQ").setContentText(pendingMessage)
				.setNumber(notifyCount).setContentIntent(tap).setAutoCancel(true);
		nm.notify(ID_QQ_MESSAGE, builder.build());
	}

	/** Takes the shown notice of new QQ messages away; the pending message stays for the next one. */
	public void clearNotification() {
		Context context = BaseApplication.getContext();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID_QQ_MESSAGE);
	}

	/** Takes notice id away; for the QQ message notice its messages count as seen. */
	public static void cancelNotifacition(Context context, int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
		if (id == ID_QQ_MESSAGE) {
			synchronized (instance) {
				instance.pendingMessage = null;
				instance.notifyCount = 0;
			}
		}
	}
}
