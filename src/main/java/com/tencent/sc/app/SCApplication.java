package com.tencent.sc.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The sc app's Application. It keeps the image traffic counters that the traffic screen shows
 * ("key_image_in/out_day", "key_image_in/out_month" in the default preferences) to their day and
 * month. Its screens and services register their handlers here under their class, so that the
 * others can message them.
 */
public class SCApplication extends BaseApplication {
	private static final HashMap<String, Handler> handlers = new HashMap<String, Handler>();
	private static final Handler defaultHandler = new Handler(android.os.Looper.getMainLooper());

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	/** Runs the screens' loading and refresh work off the main thread. */
	public static void execute(Runnable task) {
		executor.execute(task);
	}

	private static SCApplication hostInstance;

	/**
	 * The sc app's Application when it runs as its own process. Inside the host app, whose
	 * Application is the host's, one instance of its own that only runs the screens' work; the
	 * host stays the process's context.
	 */
	public static SCApplication getInstance() {
		Object app = getContext();
		if (app instanceof SCApplication)
			return (SCApplication) app;
		synchronized (SCApplication.class) {
			if (hostInstance == null) {
				BaseApplication host = context;
				hostInstance = new SCApplication();
				context = host;
			}
			return hostInstance;
		}
	}

	/** Runs a screen's loading or refresh work off the main thread (see execute). */
	public void a(Runnable task) {
		execute(task);
	}

	public static android.content.Context getAppContext() {
		return getContext();
	}

	/**
	 * Tells the screens that a request failed (message 500): the reminders tab, the QZone tab and
	 * the mood page each get the data (its QZ_requestType says whose request it was) with the
	 * answer's code and text as "errorCode" and "errorString".
	 */
	public static void showResponseMsg(Bundle data, com.tencent.qphone.base.remote.FromServiceMsg msg) {
		Bundle b = new Bundle(data);
		b.putInt("errorCode", msg.getResultCode());
		if (!b.containsKey("errorString")) {
			b.putString("errorString", msg.getBusinessFailMsg());
		}
		String[] screens = { "com.tencent.sc.activity.TabRemindActivity", "com.tencent.sc.activity.TabQzoneActivity",
				"com.tencent.sc.activity.QZonePublishMoodActivity" };
		for (String screen : screens) {
			Handler handler = getHandler(screen);
			Message m = handler.obtainMessage(500);
			m.setData(new Bundle(b));
			handler.sendMessage(m);
		}
	}

	/** Whether a photo can be written to the SD card. */
	public static boolean isSDCARDWriteable() {
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}

	/** Shows a short toast on the main thread, from any thread. */
	public static void showToast(final String text) {
		defaultHandler.post(new Runnable() {
			public void run() {
				android.widget.Toast.makeText(getContext(), text, android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void setHandler(Class<?> owner, Handler handler) {
		synchronized (handlers) {
			handlers.put(owner.getName(), handler);
		}
	}

	/**
	 * The handler that the class registered. Callers message it without checking, so a class with
	 * none gets the default handler, which drops what it is sent.
	 */
	public static Handler getHandler(Class<?> owner) {
		return getHandler(owner.getName());
	}

	private static Handler getHandler(String owner) {
		synchronized (handlers) {
			Handler handler = handlers.get(owner);
			return handler != null ? handler : defaultHandler;
		}
	}

	public static void removeHandler(Class<?> owner) {
		synchronized (handlers) {
			handlers.remove(owner.getName());
		}
	}

	/** Whether the screens show the accounts' head images (the "isReadHead" setting, on by default). */
	public static boolean isReadHead() {
		return PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("isReadHead", true);
	}

	/**
	 * Tells the screens that the account's QQ unread count may have changed (message 1236987225):
	 * the message box when the news did not come from QQ and carries no count, and the app's default
	 * handler. isOther adds msgCount to the message as "unreadmsg". Another account's news is
	 * dropped.
	 */
	public static void sycQQUnreadNum(String uin, boolean isNotify, boolean isOther, int msgCount) {
		if (uin == null || !uin.equals(AccountInfo.uin))
			return;
		Bundle data = new Bundle();
		data.putString("fromUin", uin);
		data.putBoolean("fromQQ", isNotify);
		if (isOther)
			data.putInt("unreadmsg", msgCount);
		if (!isNotify && !isOther)
			send(getHandler("com.tencent.sc.activity.MessageBoxActivity"), data);
		send(getHandler("com.tencent.sc.config.ScAppConstants"), data);
	}

	private static void send(Handler handler, Bundle data) {
		Message msg = handler.obtainMessage(1236987225);
		msg.setData(new Bundle(data));
		handler.sendMessage(msg);
	}

	/** Zeroes the day counters once the day has changed, and the month counters once the month has. */
	public static void clearTrafficData() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
		int month = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH);
		SharedPreferences.Editor editor = sp.edit();
		if (sp.getInt("key_traffic_day", day) != day) {
			editor.putInt("key_image_out_day", 0).putInt("key_image_in_day", 0);
		}
		if (sp.getInt("key_traffic_month", month) != month) {
			editor.putInt("key_image_out_month", 0).putInt("key_image_in_month", 0);
		}
		editor.putInt("key_traffic_day", day).putInt("key_traffic_month", month).commit();
	}
}
