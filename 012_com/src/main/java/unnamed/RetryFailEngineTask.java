/*
 * Runnable queued by TwoBtnConnectFailDialog.onNegativeClick whose only action is stopping the
 * BussinessEngine transfer. After queuing it, the dialog reports the failure and finishes the
 * activity.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 关闭连接失败提示后停止引擎
class RetryFailEngineTask implements Runnable {

	final TwoBtnConnectFailDialog owner;

	RetryFailEngineTask(TwoBtnConnectFailDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGqqn5lB4T+CfLA7jn965fdzK88No7YRybkrlSlIGykGqrxcVrLgQKTvC36DVgrURBqNw8IOgv1jBwgR9h9JBu8GznmPFOm6RzK6of/jC/cOBxPJE8zrUYWdL0CmUzafTa");
		BussinessEngine.getInstance().stopTransfer();
	}
}
