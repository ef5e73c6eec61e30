/*
 * Handles the two outcomes of a one-button dialog on NewPhoneConnectActivity, and both end the
 * same way. Dismissing the dialog and pressing its button each hand a Runnable to
 * TemporaryThreadManager and then finish the activity. Each Runnable ends in
 * BussinessEngine.stopTransfer. finish() is called straight after start(), without waiting for the
 * task to run.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * 新手机连接Dialog响应类：停止传输并关闭页面
 */
public class NewPhoneConnectDialogInfo extends AppConst.OneBtnDialogInfo {

	final NewPhoneConnectActivity activity;

	public NewPhoneConnectDialogInfo(NewPhoneConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaA36Sev1f7nwRAmP8lsfHvHGBwQ2AkL+wxKeg57YUXWmSjx8aOP/2IPFiznKiOZ8UAm3+2HsOrs4KN2LsKjVZV");
		// The cancel path starts NewPhoneConnectDialogCancelTask, and the button path below starts
		// NewPhoneConnectDialogTask. They differ only in what they log.
		TemporaryThreadManager.getInstance().start(new NewPhoneConnectDialogCancelTask(NewPhoneConnectDialogInfo.this));
		activity.finish();
	}

	@Override
	public void onButtonClick() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaA36Sev1f7nwRAmP8lsfHvHGBwQ2AkL+wxKeg57YUXWmSjx8aOP/2IPFiznKiOZ8UHcFxhK37myG8qRLLg6dXx");
		TemporaryThreadManager.getInstance().start(new NewPhoneConnectDialogTask(NewPhoneConnectDialogInfo.this));
		activity.finish();
	}
}
