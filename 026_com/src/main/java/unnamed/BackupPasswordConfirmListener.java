/*
 * Handles the confirm button of the backup-password dialog. An empty entry shows a toast asking
 * for the contacts password and resets the sync screen. Any other entry is passed, together with
 * the activity's account, to a PasswordBackupRunnable that is posted on ThreadManager.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.QQToast;

public class BackupPasswordConfirmListener
        implements DialogInterface.OnClickListener
{
    final BelnoNorSyncActivity activity;
    final EditText passwordInput;

    public BackupPasswordConfirmListener(BelnoNorSyncActivity activity, EditText passwordInput)
    {
        this.activity = activity;
        this.passwordInput = passwordInput;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // TextUtils.isEmpty only checks for null or zero length, so a password made only of spaces
        // still goes on to the backup step.
        if (TextUtils.isEmpty(this.passwordInput.getText().toString()))
        {
            QQToast.makeText(activity, "请输入通讯录密码", 0).show(BelnoNorSyncActivity.getSyncPhase(activity));
            BelnoNorSyncActivity.getUiCtrl(activity).resetUi();
        }
        else
        {
            ThreadManager.postImmediately(new PasswordBackupRunnable(activity, BelnoNorSyncActivity.getAccount(activity), this.passwordInput.getText().toString()), null, true);
        }
    }
}
