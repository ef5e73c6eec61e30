/*
 * Runnable queued by OneBtnExitDialog.onCancel. Its run() stops the BussinessEngine transfer just
 * as ExitEngineTask does, so dismissing the dialog and pressing its button end the engine the same
 * way.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 取消退出提示时停止引擎
class ExitPromptTask implements Runnable {

	final OneBtnExitDialog owner;
	
	ExitPromptTask(OneBtnExitDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGgN+knr9X+58EQJj/JbHx7xxgcENgJC/sMSnoOe2FF1pko8fGjj/9iDxYs5yojmfFAJt/th7Dq7PcvxXWj+S72FoeBa/ARkqCEAs+xK2I0f8aWWn0kpY/OoN3kyD49pwj");
		BussinessEngine.getInstance().stopTransfer();
	}
}
