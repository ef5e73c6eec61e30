/*
 * Logs one entry and then asks the shared BussinessEngine singleton to stop the transfer in
 * progress. The ConnectCancelDialogInfo it is built with is only stored and is not read in run().
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * Stop BussinessEngine
 */
class BussinessEngineCancelTask implements Runnable {
	
	final ConnectCancelDialogInfo dialog;
	
	BussinessEngineCancelTask(ConnectCancelDialogInfo dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4J8sDuOf3rl93Mrzw2jthHJuSuVKUgbKQaqvFxWsuBApO8LfoNWCtREGo3Dwg6C/WMHCBH2H0kG7wbOeY8U6bpHMrqh/+ML9w4HE8kTzOtRhZ0vQKZTNp9No=");
		BussinessEngine.getInstance().stopTransfer();
	}

}
