/*
 * One-button dialog bound directly to a ConnectActivity. The button and cancel both call finish()
 * and nothing else, so unlike OneBtnExitDialog it does not stop the BussinessEngine transfer
 * itself.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 单按钮对话框：任一操作都关闭界面
public class OneBtnFinishDialog extends AppConst.OneBtnDialogInfo {

	/**
	 * Set at construction; both callbacks finish this same instance.
	 */
	final ConnectActivity activity;

	public OneBtnFinishDialog(ConnectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGs3kIimLN/hN8CfT7pBP+VPITBuKsTcMSIAL6jODMV9aY7CIBwmWFZxPQoXuoODR1Utf4vzxZwCoLL9GqUWIN3g==");
		this.activity.finish();
	}

	@Override
	public void onCancel() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGs3kIimLN/hN8CfT7pBP+VPITBuKsTcMSIAL6jODMV9aY7CIBwmWFZxPQoXuoODR1azOw4Er8dyA3rMe4vQo+bA==");
		this.activity.finish();
	}
}
