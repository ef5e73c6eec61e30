/*
 * Finds the stored account whose uin matches the current account and switches to it. When no match
 * is found, it opens the login screen with a null password instead.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.mobileqq.activity.SplashActivityCore;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.Iterator;
import java.util.List;

public class NotificationSwitchAccountListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public NotificationSwitchAccountListener(NotificationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    List allAccounts = NotificationActivity._access$600(this.activity).getApplication().getAllAccounts();
    SimpleAccount account;
    // look up the stored account matching the current one
    found: {
      notFound: {
        // account ends up null when the list is null or empty, when the current account is null or
        // empty, or when no stored uin equals it.
        if ((allAccounts != null) && (allAccounts.size() > 0))
        {
          String currentAccount = NotificationActivity._access$700(this.activity).getAccount();
          if ((currentAccount != null) && (currentAccount.length() > 0))
          {
            Iterator iterator = allAccounts.iterator();
            do
            {
              if (!iterator.hasNext()) {
                break notFound;
              }
              account = (SimpleAccount)iterator.next();
            } while (!currentAccount.equals(account.getUin()));
            break found;
          }
        }
      }
      account = null;
    }
    // The activity is finished before either branch starts the next screen.
    this.activity.finish();
    if (account != null)
    {
      // Resets the splash flag so that the account switch starts with it false.
      SplashActivityCore.s_isSplashShowed = false;
      NotificationActivity._access$800(this.activity).switchAccount(account);
    }
    else
    {
      Bundle bundle = new Bundle();
      bundle.putString("password", null);
      this.activity.startActivity(new Intent(this.activity, LoginActivity.class).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
  }
}
