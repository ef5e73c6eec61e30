/*
 * Behaves the same as OneBtnCancelDialog: the button and cancel both finish the
 * ConnectUiListener's activity. The two classes differ only in their log calls.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 单按钮对话框：任一操作都关闭界面
class OneBtnConfirmDialog extends AppConst.OneBtnDialogInfo {

	final ConnectUiListener owner;

	OneBtnConfirmDialog(ConnectUiListener listener) {
		super();
		this.owner = listener;
	}

	@Override
	public void onButtonClick() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj8063KtKY5drsxxQk3rw4GsauXYkGRTteHOrUZWTUKBnBN+Vv39oKAiZ6SHgeI+c08xRscquykUN");
		this.owner.activity.finish();
	}

	@Override
	public void onCancel() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIG/Y36uxKlVEgj2Je+beYbj8063KtKY5drsxxQk3rw4GsauXYkGRTteHOrUZWTUKBnBN+Vv39oKAiHY+NCZVl6SuWXcPsysFOC");
		// Cancel takes the same path as the button, so dismissing the dialog cannot keep the
		// screen open.
		this.owner.activity.finish();
	}
}
