/*
 * Turns numbered messages from sync work into screen changes. Codes 0, 8 and 9 reset to idle and
 * show a toast. Codes 1 to 3 open the identity-error, SMS-verify and password flows. Codes 4 to 6
 * take progress from start to result, and 7 sets the last backup time. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qqpim.sdk.defines.DataSyncResult;

/**
  * @ClassName: SyncHandler
  * @Description: 进度条控制器
  *
 */
public class SyncHandler extends Handler{
	
	BelnoNorSyncActivity activity;
	
	public SyncHandler(BelnoNorSyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4LR/3C0XcnTzdTgutGGgJpU+omopsI6Pn9HQWilB1ccYEn0FjuvOtd4=") ;
		switch(msg.what){
		case 0:
			BelnoNorSyncActivity.getUiController(activity).showIdleState();
			// The progress is hidden before the toast so the toast is not hidden behind it.
			QQToast.makeText(activity, "本机无联系人，无需备份", 0).show(BelnoNorSyncActivity.toastOffsetOf(activity));
			break;
		case 1:
			BelnoNorSyncActivity.dispatchIdentityError(activity);
			break;
		case 2:
			BelnoNorSyncActivity.dispatchSmsVerifyDialog(activity);
			break;
		case 3:
			BelnoNorSyncActivity.dispatchPasswordDialog(activity);
			break;
		case 4:
			// Each run starts its progress at 0 before the syncing state is shown.
			BelnoNorSyncActivity.getUiController(activity).updateProgress(0);
			BelnoNorSyncActivity.getUiController(activity).showSyncingState();
			break;
		case 5:
			// arg1 is passed straight through as the progress value, and case 6 later sets it to
			// 100.
			BelnoNorSyncActivity.getUiController(activity).updateProgress(msg.arg1);
			break;
		case 6:
			BelnoNorSyncActivity.getUiController(activity).updateProgress(100);
			// obj must be a DataSyncResult, or this cast throws ClassCastException.
			DataSyncResult result = (DataSyncResult)msg.obj;
			BelnoNorSyncActivity.dispatchBackupResult(activity, result);
			break;
		case 7:
			BelnoNorSyncActivity.getUiController(activity).setLastBackupTime(msg.arg1);
			break;
		// Code 8 falls through to 9, so both reset to idle and show the same wrong-password toast.
		case 8:
		case 9:
			BelnoNorSyncActivity.getUiController(activity).showIdleState();
			QQToast.makeText(activity, "密码错误", 0).show(BelnoNorSyncActivity.toastOffsetOf(activity));
			break;
		}
	}

}
