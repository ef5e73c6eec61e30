/*
 * Runnable queued by TwoBtnConnectFailDialog.onCancel that stops the transfer on the
 * BussinessEngine singleton once the user dismisses the failure prompt.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 取消连接后停止引擎
class CancelFailEngineTask implements Runnable {

	final TwoBtnConnectFailDialog owner;

	CancelFailEngineTask(TwoBtnConnectFailDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+CfLA7jn965fdzK88No7YRybkrlSlIGykGqrxcVrLgQKTmtdmyI3qUjL9ZpKQb42oJDTkz6QmBgY4qWLkE5KjmX5984whNO+SRVE3vb0X9Jiey7CGq1gjpVH");
		BussinessEngine.getInstance().stopTransfer();
	}
}
