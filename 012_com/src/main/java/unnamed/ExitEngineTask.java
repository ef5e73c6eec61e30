/*
 * Runnable queued by OneBtnExitDialog.onButtonClick that stops the BussinessEngine transfer. The
 * dialog calls finish() right after handing this task to TemporaryThreadManager.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 退出时停止引擎
class ExitEngineTask implements Runnable {

	final OneBtnExitDialog owner;

	ExitEngineTask(OneBtnExitDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGgN+knr9X+58EQJj/JbHx7xxgcENgJC/sMSnoOe2FF1pko8fGjj/9iDxYs5yojmfFB3BcYSt+5sjKlA1Box5xTsQ7C+j+iutgnEbV9SN/w3WonpZHVmBj+lPwmKH8Fitd");
		BussinessEngine.getInstance().stopTransfer();
	}
}
