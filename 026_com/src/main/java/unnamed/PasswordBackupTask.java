/*
 * Runnable that checks an account's password with LoginLogic.verifyPimPassword. A result of zero
 * turns off the PIM check on the identity processor singleton and starts a backup on the activity
 * for this account and the activity's secondary account. Any other result posts empty message 8 to
 * the activity's handler.
 */
package unnamed;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.logic.LoginLogic;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;

public class PasswordBackupTask implements Runnable {
    
    final BelnoNorSyncActivity activity;
    private String account;
    private String password;
    
    public PasswordBackupTask(BelnoNorSyncActivity activity, String account, String password) {
        super();
        this.activity = activity;
        PreciseLogCat_raven.getInstance().traceInit(
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWgNl32wtjNLlF0Ko6VeqH7jvJbGleX+QL2U6f7bKS5d7iv+pRT++7/p3vkJa3Hja+8JZzRpffnUdsTinDPeGpXi96X6AwMl6N");
        this.account = account;
        this.password = password;
    }


    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4J1OWAUOJKHWgNl32wtjNLlF0Ko6VeqH7jvJbGleX+QLFegC/49mtI/MUbHKrspFDQ==");
        LoginLogic login = new LoginLogic();
        if (login.verifyPimPassword(activity.getApplicationContext(), account, password) == 0) {
            // SyncTask.doInBackground stops with onNeedVerifyPim while this flag is set, so it is
            // cleared before the backup is dispatched.
            GetUserIdentityProcessor.getSingleInstance().setNeedCheckPim(false);
            BelnoNorSyncActivity.dispatchBeginBackup(activity, account, BelnoNorSyncActivity.getSecondaryAccount(activity));
        } else {
            BelnoNorSyncActivity.getHandler(activity).sendEmptyMessage(8);
        }
    }
}
