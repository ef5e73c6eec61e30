package com.syteria.commoncode.module.livevideo;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPreLoadManager;
import com.syteria.commoncode.module.livevideo.process.LiveVideoProcessService;
import com.syteria.module.Module;
import com.syteria.proxy.livevideocomponent.ILiveVideoPreloadBroadcastReceiver;
import com.syteria.proxy.livevideocomponent.ILiveVideoPreloadService;

/**
 * The preload module that LiveVideoPreloadProxy loads by name. The plug-in's preload service runs
 * the live-video process service on itself (the preload manager, the AV channel and logger, and
 * the preload binder the host calls); the preload broadcast starts the preload manager ahead of a
 * room.
 */
public class LiveVideoPreloadModule extends Module<ILiveVideoPreloadBroadcastReceiver, ILiveVideoPreloadService> {

	private static final String TAG = "LiveVideoPreloadModule";

	private LiveVideoProcessService mProcessService;

	private final ILiveVideoPreloadService mServiceInterface = new ILiveVideoPreloadService() {
		@Override
		public void onServiceCreate() {
			mProcessService = new LiveVideoProcessService();
			mProcessService.onCreate();
		}

		@Override
		public IBinder onServiceBind(Intent intent) {
			return mProcessService != null ? mProcessService.onBind(intent) : null;
		}

		@Override
		public void onServiceDestroy() {
			if (mProcessService != null) {
				mProcessService.onDestroy();
				mProcessService = null;
			}
		}
	};

	private final ILiveVideoPreloadBroadcastReceiver mReceiverInterface = new ILiveVideoPreloadBroadcastReceiver() {
		@Override
		public void onBroadcastReceiverReceive(Context context, Intent intent) {
			FLog.i(TAG, "preload broadcast " + (intent != null ? intent.getAction() : null));
			try {
				LiveVideoPreLoadManager.getInstance();
			} catch (Throwable throwable) {
				FLog.w(TAG, "LiveVideoPreLoadManager", throwable);
			}
		}
	};

	@Override
	public String getName() {
		return "LiveVideoPreloadModule";
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public ILiveVideoPreloadBroadcastReceiver getUiInterface() {
		return mReceiverInterface;
	}

	@Override
	public ILiveVideoPreloadService getServiceInterface() {
		return mServiceInterface;
	}
}
