/*
 * Two-button connection-failure prompt for ConnectActivity. Every callback uses the same gate: it
 * acts when mode is not 4, or when mode is 4 and the activity's state is also 4. Negative and
 * cancel both queue a stop task, report the failure according to Wi-Fi state, and finish the
 * activity. Positive resets the send count, bumps the fail count and queues
 * ConnectFailHandlerTask.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 连接失败提示
public class TwoBtnConnectFailDialog extends AppConst.TwoBtnDialogInfo {
	
	final ConnectActivity activity;
	/**
	 * Compared only against 4; any other value lets every callback act whatever the state is.
	 */
	final int mode;

	public TwoBtnConnectFailDialog(ConnectActivity activity,int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onNegativeClick() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+CfLA7jn965fdzK88No7YRybkrlSlIGykGqrxcVrLgQKTvC36DVgrURBqNw8IOgv1jDMUbHKrspFDQ==");
		// Example: mode 4 with state 1 does nothing and keeps the activity open. Mode 4 with state
		// 4, or mode 2 with any state, carries on.
		if (this.mode != 4|| ConnectActivity.getState(activity) == 4) {
			TemporaryThreadManager.getInstance().start(new RetryFailEngineTask(this));
			if (!BussinessEngine.getInstance().isWifiConnected()) {
				BeaconReport.report("OldPhone_ConnectAp",false,0L,
						new String[] { "user_canceled_after_fail",
								String.valueOf(ConnectActivity.getFailCount(this.activity)) });
			} else {
				BeaconReport.report("OldPhone_Build_Conversation",false,
						new String[] { "fail" });
			}
			this.activity.finish();
		}
	}

	@Override
	public void onPositiveClick() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+CfLA7jn965fdzK88No7YRybkrlSlIGykGqrxcVrLgQKTkQfRuplcqQA1xIFzVy1wUrll3D7MrBTgg==");
		if (this.mode != 4|| ConnectActivity.getState(this.activity) == 4) {
			ConnectActivity.setSendCount(this.activity, 0);
			// The fail count is bumped before the handler task is started, so the task's
			// OldPhone_ConnectAp report sends the new count.
			ConnectActivity.incrementFailCount(this.activity);
			TemporaryThreadManager.getInstance().start(new ConnectFailHandlerTask(this));
		}
	}

	@Override
	public void onCancel() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+CfLA7jn965fdzK88No7YRybkrlSlIGykGqrxcVrLgQKTmtdmyI3qUjLFzJAGL50S/I=");
		// Same gate and the same steps as onNegativeClick, so pressing the negative button and
		// dismissing the prompt end the screen the same way.
		if (this.mode != 4|| ConnectActivity.getState(activity) == 4) {
			TemporaryThreadManager.getInstance().start(new CancelFailEngineTask(this));
			if (!BussinessEngine.getInstance().isWifiConnected()) {
				BeaconReport.report("OldPhone_ConnectAp",false,0L,
						new String[] { "user_canceled_after_fail",
								String.valueOf(ConnectActivity.getFailCount(this.activity)) });
			} else {
				BeaconReport.report("OldPhone_Build_Conversation",false,
						new String[] { "fail" });
			}
			this.activity.finish();
		}
	}
}
