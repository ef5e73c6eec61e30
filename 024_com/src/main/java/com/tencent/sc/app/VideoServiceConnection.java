package com.tencent.sc.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.video.service.VideoCtrlInterface$Stub;

/** Keeps the sc runtime's videoCtrl matched to the bound video service; null while unbound. */
class VideoServiceConnection implements ServiceConnection {
	private final ScAppInterface app;

	VideoServiceConnection(ScAppInterface app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		app.videoCtrl = VideoCtrlInterface$Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		app.videoCtrl = null;
	}
}
