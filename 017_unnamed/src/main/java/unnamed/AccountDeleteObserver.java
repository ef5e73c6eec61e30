/*
 * Listens for account-deletion results on behalf of an AccountManageActivity. It only logs whether
 * the deletion succeeded and changes no activity state.
 */
package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.qphone.base.util.QLog;

import mqq.observer.AccountObserver;

public class AccountDeleteObserver extends AccountObserver
{
    final AccountManageActivity activity;

    public AccountDeleteObserver(AccountManageActivity activity)
    {
    	this.activity = activity;
    }

    public void onDeleteAccount(boolean success)
    {
        QLog.d("Switch_Account", "onDeleteAccount isSuccess " + success);
    }
}
