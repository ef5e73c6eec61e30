/*
 * Turns numbered messages from sync work into UI changes on the sync activity. Codes 0 to 9 show
 * toasts or dialogs, drive the progress display, or hand a final result to the activity, and any
 * other code is ignored. The implicit no-argument Handler constructor ties it to the looper of the
 * thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.belnonor.sdk.defines.DataSyncResult;

public class SyncMessageHandler extends Handler
{
    final BelnoNorSyncActivity activity;

    public SyncMessageHandler(BelnoNorSyncActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            default:
                return;
            case 0:
                BelnoNorSyncActivity.getUiCtrl(activity).resetUi();
                QQToast.makeText(activity, "本机无联系人，无需备份", 0).show(BelnoNorSyncActivity.getStateCode(activity));
                return;
            case 1:
                BelnoNorSyncActivity.showIdentityError(activity);
                return;
            case 2:
                BelnoNorSyncActivity.showSmsVerify(activity);
                return;
            case 3:
                BelnoNorSyncActivity.showPasswordDialog(activity);
                return;
            // Code 4 sets the progress to 0 before showing it, so a value left from an earlier run
            // does not appear.
            case 4:
                BelnoNorSyncActivity.getUiCtrl(activity).updateProgress(0);
                BelnoNorSyncActivity.getUiCtrl(activity).showProgress();
                return;
            // Codes 5 and 7 take their value from msg.arg1; for example, a code 5 message with
            // arg1 40 calls updateProgress(40).
            case 5:
                BelnoNorSyncActivity.getUiCtrl(activity).updateProgress(msg.arg1);
                return;
            // msg.obj must be a DataSyncResult, or the cast throws; progress is set to 100 before
            // the result is handled.
            case 6:
                BelnoNorSyncActivity.getUiCtrl(activity).updateProgress(100);
                BelnoNorSyncActivity.handleSyncResult(activity, (DataSyncResult)msg.obj);
                return;
            case 7:
                BelnoNorSyncActivity.getUiCtrl(activity).updateSubProgress(msg.arg1);
                return;
            // Codes 8 and 9 share one path; code 9 is what PasswordAuthorizeRunnable sends when
            // authorization fails.
            case 8:
            case 9:
                BelnoNorSyncActivity.getUiCtrl(activity).resetUi();
                QQToast.makeText(activity, "密码错误", 0).show(BelnoNorSyncActivity.getSyncStatus(activity));
        }
    }
}
