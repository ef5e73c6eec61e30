/*
 * Two-button hotspot prompt for ConnectActivity. Positive sets the state to 1 and the retry count
 * to 0, counts one more scan, and queues CreateApEnableTask only if the BussinessEngine has no
 * connection; the activity stays open. Negative and cancel both report NewPhone_CreateAp with the
 * scan count and finish the activity. Every path clears the dialog-shown flag.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 创建热点提示
public class TwoBtnCreateApDialog extends AppConst.TwoBtnDialogInfo {

	final ConnectActivity activity;

	public TwoBtnCreateApDialog(ConnectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPositiveClick() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+Cc5YVe1HqVIGbOH5UbbRuN+ay7ktgX9mX0T0KF7qDg0dbD5R5IG8bf+J1ZlF/6UL1eCjdi7Co1WVQ==");
		ConnectActivity.setState(this.activity, 1);
		ConnectActivity.setRetryCount(this.activity, 0);
		ConnectActivity.incrementScanCount(this.activity);
		// If a connection is already present, the hotspot is not reopened, but the state and
		// counters above are still reset.
		if (!BussinessEngine.getInstance().hasConnection()) {
			TemporaryThreadManager.getInstance().start(new CreateApEnableTask(this));
		}
		// Cleared last, after the state changes are made and any hotspot task has been queued.
		ConnectActivity.setDialogShown(this.activity, false);
	}

	@Override
	public void onNegativeClick() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+Cc5YVe1HqVIGbOH5UbbRuN+ay7ktgX9mX0T0KF7qDg0dTfEdEDuWjHb1xIFzVy1wUrll3D7MrBTgg==");
		ConnectActivity.setDialogShown(this.activity, false);
		// The scan count is read before finish(), so the report carries every scan counted so far
		// by positive clicks and ConnectStartTask.
		BeaconReport
				.report("NewPhone_CreateAp",false,
						new String[] { String.valueOf(ConnectActivity
								.getScanCount(this.activity)) });
		this.activity.finish();
	}

	@Override
	public void onCancel() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+Cc5YVe1HqVIGbOH5UbbRuN+ay7ktgX9mX0T0KF7qDg0dVLX+L88WcAqCy/RqlFiDd4=");
		ConnectActivity.setDialogShown(this.activity, false);
		// Same report and finish as the negative button, so dismissing the prompt counts as
		// declining it.
		BeaconReport
				.report("NewPhone_CreateAp",false,
						new String[] { String.valueOf(ConnectActivity
								.getScanCount(this.activity)) });
		this.activity.finish();
	}
}
