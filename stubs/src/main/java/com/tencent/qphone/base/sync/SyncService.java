// Stands in for the messaging platform SDK's sync sub-service base (the maker's SDK, not part of
// this build): a service of the app that the platform hands requests to. Here no platform runs,
// so requests reach it only through handleRequest called by the app itself.
package com.tencent.qphone.base.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

public abstract class SyncService extends Service {
	protected int appID = -1;
	/** How long a request may take, in ms (30 s until setTimeout). */
	protected long timeout = 30000L;

	@Override
	public final void onCreate() {
		super.onCreate();
		onCreateService();
	}

	public void onCreateService() {
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public String getSubServiceName() {
		return "";
	}

	public int getVersion() {
		return 0;
	}

	/** Hands a request to the service, with the handler its packets are sent through. */
	public void onToServiceMsg(ToServiceMsg msg) {
		handleRequest(msg, new SendHandler(msg.getAppId() != -1 ? msg.getAppId() : appID, this));
	}

	public abstract void handleRequest(ToServiceMsg msg, SendHandler sendHandler);

	public abstract FromServiceMsg onSyncRespMsg(ToServiceMsg msg);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
