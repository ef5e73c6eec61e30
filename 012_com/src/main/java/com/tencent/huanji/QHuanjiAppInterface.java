/*
 * Runs the plug-in inside the host app's process. onCreate records the host application, wires the
 * event dispatcher to the controller, runs LogReportTask inline and starts an InitManager holding
 * the global, beacon and APK init tasks. ensureInitialized builds a runtime on demand when code
 * reaches getInstance before any onCreate, or after the host application changes. Static fields
 * keep the host, the current activity and a short history of activity names for the whole process.
 * exitApp broadcasts an exit action and starts a kill task, and triggerHandlerTask posts a second
 * kill task to the main thread after 200 ms.
 */
package com.tencent.huanji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.huanji.activity.BaseActivity;
import com.tencent.huanji.event.EventController;
import com.tencent.huanji.event.EventDispatcher;
import com.tencent.huanji.module.init.InitManager;
import com.tencent.huanji.module.init.task.ApkInitTask;
import com.tencent.huanji.module.init.task.BeaconInitTask;
import com.tencent.huanji.module.init.task.GlobalInitTask;
import com.tencent.huanji.module.init.task.LogReportTask;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.StringQueue;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;

import mqq.app.MobileQQ;

import unnamed.KillProcessTask;
import unnamed.KillSelfTask;

public class QHuanjiAppInterface extends PluginRuntime {
	private static QHuanjiAppInterface instance;
	private boolean inForeground;
	private static MobileQQ mobileQQ;
	private EventController eventController;
	private EventDispatcher eventDispatcher;
	/**
	 * Not assigned in the shown code, so getCreateTime returns 0 unless set elsewhere.
	 */
	private static long createTime;
	private static long exitTime;
	private static boolean killFlag;

	private static StringQueue activityHistory;
	private static Activity currentActivity;

	public static long launchTime;
	// true if no MobileQQ instance existed before this onCreate
	public static boolean firstLaunch = true;
	public static long getCreateTime() {
		return createTime;
	}

	public static long getExitTime() {
		return exitTime;
	}

	public void onStateChanged(boolean paramBoolean, int paramInt) {

	}

	/**
	 * Lock object exposed to other classes; nothing in this class synchronizes on it.
	 */
	public static Object lock = new Object();

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		firstLaunch = mobileQQ == null ? true : false;
		mobileQQ = getApplication();
		instance = this;
		eventDispatcher = EventDispatcher.getInstance(null);
		eventController = EventController.getInstance();
		// The dispatcher gets its listener before any init task starts.
		eventDispatcher.setListener(eventController);

		InitManager initManager = new InitManager();
		initManager.addTask(new GlobalInitTask());
		initManager.addTask(new BeaconInitTask());
		initManager.addTask(new ApkInitTask());
		// Runs on the calling thread before initManager.start, not as one of the manager's tasks.
		new LogReportTask().run();
		initManager.start();
	}

	public static QHuanjiAppInterface getInstance() {
		ensureInitialized();
		return instance;
	}

	/**
	 * Makes the plug-in's runtime in this process the first time its code asks for it: the host
	 * builds the plug-in in, so no plug-in loader creates it beforehand.
	 */
	public static synchronized void ensureInitialized() {
		// Builds a runtime when none exists or when the existing one belongs to a different host
		// application; while the host is null it does nothing, and getInstance may return null.
		// Synchronized so two threads cannot build two runtimes.
		if (MobileQQ.sMobileQQ != null && (instance == null || instance.getApplication() != MobileQQ.sMobileQQ)) {
			new QHuanjiAppInterface().init(MobileQQ.sMobileQQ, MobileQQ.getProcessName());
		}
	}

	public static void initialize() {
		ensureInitialized();
	}

	public static Context getAppContext() {
		return MobileQQ.getContext();
	}

	public static Context getContext() {
		return MobileQQ.getContext();
	}

	public static MobileQQ getMobileQQ() {
		// Assigned only in onCreate; Global reads its context through this, so it is null until
		// onCreate has run.
		return mobileQQ;
	}

	public boolean isInForeground() {
		return inForeground;
	}

	public static BaseActivity getCurrentBaseActivity() {
		// Returns null both when there is no current activity and when it is not a BaseActivity.
		if (currentActivity == null) {
			return null;
		}
		if (currentActivity instanceof BaseActivity) {
			return (BaseActivity) currentActivity;
		} else {
			return null;
		}
	}

	@Override
	protected void onRunningForeground() {
		super.onRunningForeground();
		inForeground = true;
	}

	@Override
	protected void onRunningBackground() {
		super.onRunningBackground();
		inForeground = false;
	}

	public static void setCurrentActivity(Activity activity) {
		// Created lazily with capacity 8; only simple class names are stored, never the activities
		// themselves.
		if (activityHistory == null) {
			activityHistory = new StringQueue(8);
		}

		// A null activity clears the current one but adds nothing to the history.
		if (activity != null) {
			try {
				activityHistory.add(activity.getClass().getSimpleName());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		currentActivity = activity;
	}

	public EventDispatcher getEventDispatcher() {
		return eventDispatcher;
	}

	public EventController getEventController() {
		return eventController;
	}

	public static String getActivityHistory() {
		if (activityHistory != null) {
			return activityHistory.toString();
		} else {
			// "NotAdd" marks that setCurrentActivity has never been called.
			return "NotAdd";
		}
	}

	public void exitApp(Context context) {
		// exitTime is recorded before the broadcast and before the kill task starts.
		exitTime = System.currentTimeMillis();
		XLog.i("KillMe", "astapp exit called.");
		Intent intent = new Intent("com.tencent.huanji.action.EXIT_APP");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		context.sendBroadcast(intent);
		TemporaryThreadManager.getInstance().start(new KillSelfTask(this));
	}

	private void scheduleHandlerTask() {
		// Delays the kill task by 200 ms on the main handler, so queued main-thread work runs
		// first.
		HandlerUtils.getMainHandler().postDelayed(
				new KillProcessTask(QHuanjiAppInterface.this),
				200L);
	}

	public static void setKillFlag(boolean killFlag) {
		QHuanjiAppInterface.killFlag = killFlag;
	}

	public static void triggerHandlerTask(QHuanjiAppInterface app) {
		app.scheduleHandlerTask();
	}
}
