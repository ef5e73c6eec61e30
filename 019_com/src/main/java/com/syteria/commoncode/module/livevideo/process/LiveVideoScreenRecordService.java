/*
 * When given an outer Service, this service puts that outer service in the foreground with a
 * notification whose title and text come from config. Tapping the notification sends a
 * "ScreenRecord" broadcast. The receiver registered here catches it and opens the screen-record
 * page on the activity taken from the controller passed to setController. Clients reach this
 * instance through RecordBinder, and destroyService stops the outer service and unbinds the
 * caller's connection. Task removal and low memory are both reported under record_service_killed,
 * with codes 1 and 2.
 */
package com.syteria.commoncode.module.livevideo.process;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LiveVideoScreenRecordService extends Service {

	/**
	 * Only this outer service is moved to the foreground and stopped; onCreate starts the
	 * foreground only if the field is already set when it runs.
	 */
	private Service mOutService;
	private String mNotificationTitle = "QQ空间直播正在录制屏幕";
	private String mNotificationText = "点击即可查看直播状态";
	private LiveVideoViewController mController;
	/**
	 * This is a strong reference taken from the controller's weak one and held until onDestroy
	 * clears it.
	 */
	private Activity mPluginProxyActivity;
	private ScreenRecordReceiver mReceiver;
	
	public void setOutService(Service service){
		mOutService = service;
		FLog.i("LiveVideoScreenRecordService", "mOutService=" + (mOutService == null ? "null" : mOutService.toString()));
	}
	
	@Override
	public void onCreate() {
		FLog.i("LiveVideoScreenRecordService", "onCreate");
		super.onCreate();
		// The defaults are the current field values, so a missing config keeps the built-in
		// strings.
		mNotificationTitle = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "ScreenRecordNotificationTitle", mNotificationTitle);
		mNotificationText= LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "ScreenRecordNotificationText", mNotificationText);
		if(null != mOutService) {
			mOutService.startForeground(1110, notificationGenerate());
		}
		// The null check stops a second onCreate on the same instance from registering a second
		// receiver.
		if(null == mReceiver) {
			mReceiver = new ScreenRecordReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ScreenRecord");
			LiveVideoEnvPolicy.g().getApplicationContext().registerReceiver(mReceiver, intentFilter);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		FLog.i("LiveVideoScreenRecordService", "onBind");
		return new RecordBinder();
	}

	public class RecordBinder extends Binder {
		public LiveVideoScreenRecordService getRecordService() {
			return LiveVideoScreenRecordService.this;
		}
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		FLog.i("LiveVideoScreenRecordService", "LiveVideoScreenRecordService has been removed");
		// Code 1 marks task removal; onLowMemory sends code 2 under the same key.
		HashMap<String, String> mtaMapStringString = new HashMap<>();
		mtaMapStringString.put("record_service_killed", String.valueOf(1));
		LiveReporter.getInstance().reportMta("record_service_killed", mtaMapStringString);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		FLog.i("LiveVideoScreenRecordService", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		FLog.i("LiveVideoScreenRecordService", "onDestroy");
		mOutService = null;
		if(null != mReceiver) {
			// Unregister failures are only logged, and the finally block clears mReceiver either
			// way so a later onDestroy will not try again.
			try {
				LiveVideoEnvPolicy.g().getApplicationContext().unregisterReceiver(mReceiver);
			} catch (Exception ex) {
				FLog.e("LiveVideoScreenRecordService", ex.getMessage(), ex);
			} finally {
				mReceiver = null;
			}
		}
		mController = null;
		mPluginProxyActivity = null;
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		FLog.i("LiveVideoScreenRecordService", "LiveVideoScreenRecordService onLowMemory");
		HashMap<String, String> mtaMapStringString = new HashMap<>();
		mtaMapStringString.put("record_service_killed", String.valueOf(2));
		LiveReporter.getInstance().reportMta("record_service_killed", mtaMapStringString);
	}
	
	private Notification notificationGenerate(){
		// The action matches the filter registered in onCreate, so a tap on the notification is
		// delivered to ScreenRecordReceiver.
		Intent nfIntent = new Intent("ScreenRecord");

		PendingIntent pendingIntent = PendingIntent.getBroadcast(LiveVideoEnvPolicy.g()
				.getApplicationContext(), 1111, nfIntent, 0);

		Notification notification = LiveVideoEnvPolicy.g().generationNotification(pendingIntent, LiveVideoEnvPolicy.g().getApplicationContext(), null, mNotificationTitle, mNotificationText);
		// Plain assignment replaces any defaults the generator set, leaving sound only.
		notification.defaults = Notification.DEFAULT_SOUND;
		
		FLog.i("LiveVideoScreenRecordService", "notificationGenerate,notification=" + (notification == null ? "null" : notification.toString()));
		return notification;
	}

	public void setController(LiveVideoViewController controller) {
		FLog.i("LiveVideoScreenRecordService", "setController,controller=" + controller);
		mController = controller;
		// 同时设置Activity
		if (null != mController) {
			// A null reference leaves the earlier activity in place, and a null controller skips
			// this block too; a cleared reference sets the activity to null.
			WeakReference<Activity> rActivity = mController.getPluginProxyActivity();
			if(rActivity != null) {
				mPluginProxyActivity = rActivity.get();
			}
		}

	}

	public void destroyService(ServiceConnection serviceConnection){
		FLog.i("LiveVideoScreenRecordService", "destroyService");
		// Without an outer service nothing happens, not even the unbind, so the caller's
		// connection stays bound.
		if(null != mOutService){
			mOutService.stopForeground(true);
			LiveVideoEnvPolicy.g().getApplication().unbindService(serviceConnection);
			mOutService.stopSelf();
		}
	}

	public class ScreenRecordReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			FLog.i("LiveVideoScreenRecordService", "onReceive,action=" + action);
			if (TextUtils.equals(action, "ScreenRecord")) {
				// If setController gave no activity, the tap is ignored.
				if(mPluginProxyActivity != null) {
					FLog.i("LiveVideoScreenRecordService", "enter ScreenRecord Page,mPluginProxyActivity=" + mPluginProxyActivity.toString());
					LiveVideoEnvPolicy.g().enterScreenRecordPage(mPluginProxyActivity);
				}
			}
		}
	}
}
