/*
 * Runnable that NewPhoneConnectDialogInfo.onCancel hands to TemporaryThreadManager. When run, it
 * logs and then calls BussinessEngine.getInstance().stopTransfer(). It keeps the dialog info only
 * as a field.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * Stop BussinessEngine
 */
class NewPhoneConnectDialogCancelTask implements Runnable {

	final NewPhoneConnectDialogInfo dialog;

	NewPhoneConnectDialogCancelTask(NewPhoneConnectDialogInfo dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaA36Sev1f7nwRAmP8lsfHvHGBwQ2AkL+wxKeg57YUXWmSjx8aOP/2IPFiznKiOZ8UAm3+2HsOrs9y/FdaP5LvYWh4Fr8BGSoIQCz7ErYjR/xpZafSSlj86g3eTIPj2nCM=");
		BussinessEngine.getInstance().stopTransfer();
	}

}
