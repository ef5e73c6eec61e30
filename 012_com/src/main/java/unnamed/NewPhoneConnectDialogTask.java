/*
 * Runnable started by NewPhoneConnectDialogInfo.onButtonClick. It logs, then stops the
 * BussinessEngine transfer, which matches what the cancel path does. The dialog info is stored but
 * not read.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * Stop BussinessEngine
 */
class NewPhoneConnectDialogTask implements Runnable {

	final NewPhoneConnectDialogInfo dialog;

	NewPhoneConnectDialogTask(NewPhoneConnectDialogInfo dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaA36Sev1f7nwRAmP8lsfHvHGBwQ2AkL+wxKeg57YUXWmSjx8aOP/2IPFiznKiOZ8UHcFxhK37myMqUDUGjHnFOxDsL6P6K62CcRtX1I3/DdaielkdWYGP6U/CYofwWK10=");
		BussinessEngine.getInstance().stopTransfer();
	}

}
