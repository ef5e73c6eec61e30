/*
 * Checks the user's password with the security-protect processor. A result of 0 starts a backup
 * with the activity's two accounts, and any other result sends message 9 to the activity's
 * handler.
 */
package unnamed;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.belnonor.sdk.accesslayer.SecurityProtectFactory;

public class PasswordAuthorizeRunnable
        implements Runnable
{
    final BelnoNorSyncActivity activity;
    private String password;

    public PasswordAuthorizeRunnable(BelnoNorSyncActivity activity, String pwd)
    {
        this.activity = activity;
        this.password = pwd;
    }

    public void run()
    {
        int result = SecurityProtectFactory.getSecurityProtectProcessor().authorization(BelnoNorSyncActivity.getAccInfo(activity), this.password);
        if (result == 0) {
            BelnoNorSyncActivity.startBackup(activity, BelnoNorSyncActivity.getAccount(activity), BelnoNorSyncActivity.getSecondAccount(activity));
        } else {
            // SyncMessageHandler handles code 9 by resetting the UI and showing a wrong-password
            // toast.
            BelnoNorSyncActivity.getHandler(activity).sendEmptyMessage(9);
        }
    }
}
