/*
 * Has the same effect as BussinessEngineCancelTask: it logs one entry, then calls stopTransfer on
 * the BussinessEngine singleton. Only the logged text differs, and the stored
 * ConnectCancelDialogInfo is not read.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * Stop BussinessEngine
 */
class BussinessEngineStopTask implements Runnable{
	
	final ConnectCancelDialogInfo dialog;
	
	BussinessEngineStopTask(ConnectCancelDialogInfo dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4J8sDuOf3rl93Mrzw2jthHJuSuVKUgbKQaqvFxWsuBApOa12bIjepSMv1mkpBvjagkNOTPpCYGBjipYuQTkqOZfn3zjCE075JFUTe9vRf0mJ7LsIarWCOlUc=");
		BussinessEngine.getInstance().stopTransfer();
	}

}
