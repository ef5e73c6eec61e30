/*
 * Runnable queued by TwoBtnConnectFailDialog.onPositiveClick. It acts only when the activity was
 * reached from an SSID: it stops the transfer through a ConnectFailStopTask, reports the failure,
 * asks the UI to update and then clears the SSID flag.
 */
package unnamed;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 连接失败后处理
class ConnectFailHandlerTask implements Runnable {

	final TwoBtnConnectFailDialog owner;

	ConnectFailHandlerTask(TwoBtnConnectFailDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+CfLA7jn965fdzK88No7YRybkrlSlIGykGqrxcVrLgQKTkQfRuplcqQA1xIFzVy1wUprwsmE+b0gRcQ7C+j+iutgnEbV9SN/w3WonpZHVmBj+lPwmKH8Fitd");
		if (ConnectActivity.isFromSsid(this.owner.activity)) {
			TemporaryThreadManager.getInstance().start(new ConnectFailStopTask(this));
			// Without Wi-Fi the OldPhone_ConnectAp event carries the fail count, which the dialog
			// has already bumped. With Wi-Fi the OldPhone_Build_Conversation event carries "fail".
			if (!BussinessEngine.getInstance().isWifiConnected()) {
				BeaconReport.report("OldPhone_ConnectAp",false,0L,
						new String[] { "user_canceled_after_fail",
								String.valueOf(ConnectActivity.getFailCount(this.owner.activity)) });
			} else {
				BeaconReport.report("OldPhone_Build_Conversation",false,
						new String[] { "fail" });
			}
			ConnectActivity.callPostUiUpdate(this.owner.activity);
			// Clearing the flag last means a repeat run of this task does nothing until the flag
			// is set again.
			ConnectActivity.setFromSsid(this.owner.activity, false);
		}
	}
}
