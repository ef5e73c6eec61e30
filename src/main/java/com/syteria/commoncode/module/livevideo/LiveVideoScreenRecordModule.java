package com.syteria.commoncode.module.livevideo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syteria.commoncode.module.livevideo.process.LiveVideoScreenRecordService;
import com.syteria.module.Module;
import com.syteria.proxy.livevideocomponent.ILiveVideoScreenRecodService;
import com.syteria.proxy.livevideocomponent.ILiveVideoScreenRecordUI;

/**
 * The screen-record module that LiveVideoScreenRecordProxy loads: the plug-in service's lifecycle is
 * handed to a LiveVideoScreenRecordService, which runs on the plug-in service (its outer service).
 */
public class LiveVideoScreenRecordModule extends Module<ILiveVideoScreenRecordUI, ILiveVideoScreenRecodService> {

	private LiveVideoScreenRecordService mRecordService;

	private final ILiveVideoScreenRecodService mServiceInterface = new ILiveVideoScreenRecodService() {
		@Override
		public void onServiceCreate(Service service) {
			mRecordService = new LiveVideoScreenRecordService();
			mRecordService.setOutService(service);
			mRecordService.onCreate();
		}

		@Override
		public IBinder onServiceBind(Intent intent) {
			return mRecordService != null ? mRecordService.onBind(intent) : null;
		}

		@Override
		public int onServiceStartCommand(Intent intent, int flags, int startId) {
			return mRecordService != null ? mRecordService.onStartCommand(intent, flags, startId) : Service.START_NOT_STICKY;
		}

		@Override
		public void onServiceDestroy() {
			if (mRecordService != null) {
				mRecordService.onDestroy();
				mRecordService = null;
			}
		}
	};

	@Override
	public String getName() {
		return "LiveVideoScreenRecordModule";
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public ILiveVideoScreenRecordUI getUiInterface() {
		return null;
	}

	@Override
	public ILiveVideoScreenRecodService getServiceInterface() {
		return mServiceInterface;
	}
}
