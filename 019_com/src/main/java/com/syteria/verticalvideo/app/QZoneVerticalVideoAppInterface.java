/*
 * Sets up a plugin runtime for the vertical-video layer and shuts its process down when told to by
 * broadcasts. On creation it initializes the layer, image, login and feed environments, and sends
 * event-center work to the default priority thread pool. It then registers a broadcast receiver
 * from a handler thread. Account-change, logout and package-specific exit broadcasts call exit
 * directly. Process-exit broadcasts must also match a time-based double-MD5 "verify" value and
 * name this process, or name no process at all. Exit kills the process named by the package name
 * plus ":fenvotec" after a 900 ms delay.
 */
package com.syteria.verticalvideo.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Time;

import com.syteria.app.ImageEnvImpl;
import com.syteria.app.ImageLogger;
import com.syteria.common.account.LoginData;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IThreadPool;
import com.syteria.commoncode.module.verticalvideo.baseUI.FeedVideoResourcesImpl;
import com.syteria.commoncode.module.verticalvideo.baseUI.VideoPlayerResources;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.List;

public class QZoneVerticalVideoAppInterface extends PluginRuntime {

	/**
	 * Returns the id supplied by QzoneVerticalVideoInterface.
	 */
	public String getModuleId() {
	     return QzoneVerticalVideoInterface.getModuleId();
    }
	private static final String TAG = "QZoneVerticalVideoAppInterface";

	private static final String ACTION_PROCESS_EXIT = "com.tencent.process.exit";

	/**
	 * A broadcast is ignored when its "K_EXCEP" extra ends with this name.
	 */
	private static final String VERTICAL_VIDEO_PROCESS = "com.tencent.mobileqq:fenvotec";
	/**
	 * Default for a missing "exit_type" extra; a process-exit broadcast triggers exit only when
	 * its type equals this value.
	 */
	private static final int EXIT_TYPE_EXIT_APP = 0;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		QZLog.i(TAG, 1, "QZoneVerticalVideoAppInterface onCreate");
		VerticalVideoLayerEnv.init(this, this.getApplication());

		long start = System.currentTimeMillis();
		QZLog.d(TAG, 1, "onCreate: start=" + start);
        ImageEnvImpl.init(this.getApplication(), new ImageEnvImpl(), new ImageLogger());
        LoginData.getInstance().setApp(this);
        QzoneVerticalVideoInterface.initFeedEnv(BaseApplication.getContext(), this.getApplication());


        // Read after initFeedEnv; a null context stops startup with a RuntimeException instead of
        // passing null to initRuntime.
        Context ctx = QzoneVerticalVideoInterface.getContext();
        if(ctx == null) {
            throw new RuntimeException("BaseApplicationImpl ctx is null");
        }
        QzoneVerticalVideoInterface.initRuntime(ctx, new FeedVideoResourcesImpl(), new VideoPlayerResources());

        initEventCenter();

		// Registration runs later on the handler thread, so broadcasts sent before that post runs
		// are not received.
		QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {

			@Override
			public void run() {
				registerAccountReceiver();
			}
		});
		long end = System.currentTimeMillis();
		QZLog.d(TAG, 1, "onCreate: end=" + end + ", cost=" + (end - start));
	}
	
	private void initEventCenter() {
		// Adapter that wraps each runnable in a ThreadPool.Job returning null, so all EventCenter
		// work runs on the default PriorityThreadPool.
		IThreadPool thread = new IThreadPool() {
			
			@Override
			public void submit(final Runnable runnable) {
				PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
					@Override
					public Object run(ThreadPool.JobContext jc) {
						runnable.run();
						return null;
					}
				});
			}
		};
		
		EventCenter.setThreadPool(thread);
	}

	private static final String ACTION_ACCOUNT_CHANGED = "mqq.intent.action.ACCOUNT_CHANGED";

	private static final String ACTION_LOGOUT = "mqq.intent.action.LOGOUT";

	private static final String ACTION_EXIT = "mqq.intent.action.EXIT";

	private void registerAccountReceiver() {
		IntentFilter intent = new IntentFilter();
		intent.addAction(ACTION_ACCOUNT_CHANGED);
		intent.addAction(ACTION_LOGOUT);
		intent.addAction(ACTION_PROCESS_EXIT);
		// The exit action gets "_" plus the package name, so only exit broadcasts aimed at this
		// package match.
		intent.addAction(ACTION_EXIT + "_" + this.getApplication().getPackageName());
		this.getApplication().registerReceiver(qqExitBroadcastReceiver, intent);
	}

	private void exit() {
		killQzoneVideoProcess();
	}

	/**
	 * The context and package name are read when the delayed task runs, not when it is posted. The
	 * catch covers only the posting, not failures inside the task.
	 */
	public static void killQzoneVideoProcess() {
		try {
			QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").postDelayed(new Runnable() {

				@Override
				public void run() {
				    String packageName = QzoneVerticalVideoInterface.getContext().getPackageName();
					QZoneVerticalVideoAppInterface.killProcess(QzoneVerticalVideoInterface.getContext(), packageName + ":fenvotec");
				}
			}, 900L);
		} catch (Exception e) {
			QZLog.w(e);
		}
	}

	/**
	 * Kills only the first running process whose name matches exactly. It returns false for null
	 * arguments, a null process list or no match. For example, "pkg:fenvotec" matches only a
	 * process with exactly that name.
	 */
	public static boolean killProcess(Context ctx, String processName) {
		if (ctx == null || processName == null) {
			return false;
		}
		boolean isSuccess = false;
		ActivityManager actMgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = actMgr.getRunningAppProcesses();
		if (appList == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appInfo : appList) {
			if (appInfo.processName.equals(processName)) {
				android.os.Process.killProcess(appInfo.pid);
				QZLog.w(TAG, "process killed " + processName);
				isSuccess = true;
				break;
			}
		}
		return isSuccess;
	}

	private BroadcastReceiver qqExitBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		    if (intent != null) {
		        int exitType = intent.getIntExtra("exit_type", EXIT_TYPE_EXIT_APP);
		        if(QZLog.isColorLevel()){
		            QZLog.d(TAG, 2, "qqExitBroadcastReceiver, onReceive, exit type="+exitType);
                        }
		        // A missing "K_EXCEP" extra means nothing is excluded.
		        if (intent.getStringExtra("K_EXCEP") == null
	                    || !intent.getStringExtra("K_EXCEP").endsWith(VERTICAL_VIDEO_PROCESS)) { // 广播排除了本进程时不处理
		            if (intent != null) {
		                String action_receive = intent.getAction();
		                if(QZLog.isColorLevel()){
		                    QZLog.d(TAG, 2, "qqExitBroadcastReceiver, action="+action_receive);
		                }
		                if (ACTION_PROCESS_EXIT.equals(action_receive)) {

		                    ArrayList<String> processNames = intent.getExtras().getStringArrayList("procNameList");
		                    String verify = intent.getExtras().getString("verify");
		                    // The verify check comes first. A process-exit broadcast with a wrong
		                    // or empty verify value is dropped even when it lists this process.
		                    if (isLegalBroadcast(verify, processNames)) {
		                        if (isContainsProc(processNames)) {
		                            if (exitType == EXIT_TYPE_EXIT_APP) {
		                                QZLog.e(TAG, "***exitProcexx*** receive broacast action=" + intent.getAction());
		                                QZoneVerticalVideoAppInterface.this.exit();
		                            }
		                        }
		                    }
		                }

		                // These actions call exit without checking the exit type or verify value.
		                if (intent != null && intent.getAction() != null && (ACTION_ACCOUNT_CHANGED.equals(intent.getAction()) 
		                        || ACTION_LOGOUT.equals(intent.getAction())
		                        || (ACTION_EXIT + "_" + QZoneVerticalVideoAppInterface.this.getApplication().getPackageName()).equals(intent.getAction()))) {
		                    QZoneVerticalVideoAppInterface.this.exit();
		                }
		            }
		        }
		    }
		}

	};

	/**
	 * Accepts a hash for either the current or the previous minute, so a broadcast sent just
	 * before the minute changed still passes.
	 */
	private boolean isLegalBroadcast(String verify, ArrayList<String> processes) {
		if (verify == null || verify.length() == 0) {
			return false;
		}
		return verify.equals(getLocalVerify(processes, false)) || verify.equals(getLocalVerify(processes, true));
	}

	/**
	 * Builds "com.tencent.process.exit", then year, month+1, day, hour and minute, with no
	 * padding, then the list's toString or "null". For example, month index 2, day 7, hour 9,
	 * minute 5 add "3795" after the year. The result is MD5(MD5(s) + s).
	 */
	private String getLocalVerify(ArrayList<String> processes, boolean isPreMinute) {
		Time t = new Time();
		t.setToNow();
		if (isPreMinute) {
			// Moves the time back 60000 ms and sets it again, so the fields roll back correctly
			// across hour and day boundaries.
			t.set(t.toMillis(false) - 60 * 1000L);
		}
		StringBuilder strVerify = new StringBuilder();
		strVerify.append("com.tencent.process.exit");
		strVerify.append(t.year).append(t.month + 1).append(t.monthDay);
		strVerify.append(t.hour);
		strVerify.append(t.minute);
		strVerify.append(processes == null ? "null" : processes.toString());
		String localVerify = MD5.toMD5(strVerify.toString());
		localVerify = MD5.toMD5(localVerify + strVerify.toString());
		return localVerify;
	}

	/**
	 * A null or empty list counts as naming every process. Otherwise this process's own name must
	 * appear in the list.
	 */
	private boolean isContainsProc(ArrayList<String> processNames) {

		if (processNames == null || processNames.size() == 0) {
			return true;
		}

		if (processNames.contains(this.getApplication().getProcessName())) {
			return true;
		} else {
			return false;
		}
	}

}
