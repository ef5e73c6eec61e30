package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

/** The status bar notification of a chat that goes on while its screen is away. */
public class QAVNotification {
	private static QAVNotification instance;
	private final NotificationManager manager;

	private QAVNotification(NearbyVideoAppInterface app) {
		manager = (NotificationManager) app.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized QAVNotification getInstance(NearbyVideoAppInterface app) {
		if (instance == null)
			instance = new QAVNotification(app);
		return instance;
	}

	/** Removes the notification of a session (its screen is back). */
	public void hide(String sessionId) {
		if (manager != null)
			manager.cancel(sessionId == null ? 0 : sessionId.hashCode());
	}
}
