/*
 * Exit prompt for ConnectActivity. Both the button and cancel hand a stop task to
 * TemporaryThreadManager and then finish the activity. The button uses ExitEngineTask and cancel
 * uses ExitPromptTask; both tasks call stopTransfer, so the two paths end the engine the same way.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 退出连接提示
public class OneBtnExitDialog extends AppConst.OneBtnDialogInfo {

	final ConnectActivity activity;

	public OneBtnExitDialog(ConnectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGgN+knr9X+58EQJj/JbHx7xxgcENgJC/sMSnoOe2FF1pko8fGjj/9iDxYs5yojmfFB3BcYSt+5shvKkSy4OnV8Q==");
		TemporaryThreadManager.getInstance().start(new ExitEngineTask(this));
		this.activity.finish();
	}

	@Override
	public void onCancel() {
		PreciseLogCat_raven
				.getInstance()
				.log(this,
						"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGgN+knr9X+58EQJj/JbHx7xxgcENgJC/sMSnoOe2FF1pko8fGjj/9iDxYs5yojmfFAJt/th7Dq7OCjdi7Co1WVQ==");
		TemporaryThreadManager.getInstance().start(new ExitPromptTask(this));
		// Unlike the cancel path of OneBtnCancelDialog, dismissing this dialog also stops the
		// engine.
		this.activity.finish();
	}
}
