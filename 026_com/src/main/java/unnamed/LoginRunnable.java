/*
 * Logs in with the sync activity's two accounts: run builds a fresh LoginLogic, registers a
 * LoginKeyListener that wraps this runnable, and then calls login with the application context.
 */
package unnamed;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.logic.LoginLogic;

public class LoginRunnable
        implements Runnable
{
    final BelnoNorSyncActivity activity;

    private LoginRunnable(BelnoNorSyncActivity activity)
    {
        this.activity = activity;
    }

    // The second parameter only selects this constructor; it is not used.
    public LoginRunnable(BelnoNorSyncActivity activity, SyncButtonClickListener listener)
    {
        this(activity);
    }

    public void run()
    {
        LoginLogic loginLogic = new LoginLogic();
        // The listener is registered before login starts, and it can reach the activity through
        // this runnable's field.
        loginLogic.setLoginKeyListener(new LoginKeyListener(this));
        loginLogic.login(activity.getApplicationContext(), BelnoNorSyncActivity.getAccount(activity), BelnoNorSyncActivity.getSecondAccount(activity));
    }
}
