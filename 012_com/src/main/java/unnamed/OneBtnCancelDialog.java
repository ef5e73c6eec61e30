/*
 * One-button dialog callbacks for a ConnectUiListener's screen. Pressing the button and cancelling
 * the dialog both finish the listener's activity; neither path stops the engine or reports
 * anything.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 单按钮对话框：任一操作都关闭界面
class OneBtnCancelDialog extends AppConst.OneBtnDialogInfo {

	final ConnectUiListener owner;

	OneBtnCancelDialog(ConnectUiListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public void onButtonClick() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj3M4q0ncpSOuwoKCoUcD9phpIq8wqKFgravjFtwvB583rkR5LlFSXf+fwXvpcpc2WoowvpCs+MIenivA/P4xVL0=");
		// owner.activity is read at click time, so the listener must still hold the activity when
		// the dialog is answered.
		this.owner.activity.finish();
	}

	@Override
	public void onCancel() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj3M4q0ncpSOuwoKCoUcD9phpIq8wqKFgravjFtwvB583rkR5LlFSXf+fwXvpcpc2WqjcPCDoL9YwzFGxyq7KRQ0=");
		this.owner.activity.finish();
	}
}
