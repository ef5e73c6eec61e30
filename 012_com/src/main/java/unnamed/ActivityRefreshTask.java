/*
 * Runnable that asks the connect screen held by a ConnectUiListener to retry its connection, by
 * passing the listener's activity to ConnectActivity.callRetryConnect.
 */
package unnamed;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 通知连接界面重试连接
class ActivityRefreshTask implements Runnable {

	final ConnectUiListener owner;

	ActivityRefreshTask(ConnectUiListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public void run() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj3hg60nUZHT5ER7Jffn/5XRfZfdXiQ24I0Vr8f7tlWlKgdIGThvYyk4DTrT+Mdl6D1GBIf71YrCCBkcJkiPPwRc=");
		// The activity is read from the listener when the task runs, not when it is built, so the
		// retry goes to whatever activity the listener holds at that moment.
		ConnectActivity.callRetryConnect(this.owner.activity);
	}
}
