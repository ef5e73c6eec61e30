/*
 * Runnable that starts a connection attempt for a ConnectUiListener's activity, but only while the
 * BussinessEngine reports no connection.
 */
package unnamed;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 启动连接过程
class ConnectStartTask implements Runnable {

	final ConnectUiListener owner;

	ConnectStartTask(ConnectUiListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj4CjkNvvLuIS/8Yhd2IF7iIiRQ/Ya/cH6iUumqNT8NPkbOeY8U6bpHMrqh/+ML9w4HE8kTzOtRhZ0vQKZTNp9No=");
		// If a connection already exists, the counters, the hotspot and the state are all left as
		// they were.
		if (!BussinessEngine.getInstance().hasConnection()) {
			ConnectActivity.incrementRetryCount(this.owner.activity);
			ConnectActivity.incrementScanCount(this.owner.activity);
			BussinessEngine.getInstance().openHotspot(true);
			// State 1 is set after openHotspot(true). TwoBtnCreateApDialog sets the same value
			// before it queues its own hotspot task.
			ConnectActivity.setState(this.owner.activity, 1);
		}
	}
}
