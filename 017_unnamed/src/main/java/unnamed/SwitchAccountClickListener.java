/*
 * Dialog button handler that finishes the notification screen, then looks up the uin from
 * getAccount() among all stored accounts. It switches to the matching account, or opens the login
 * screen with a null "password" extra when none matches.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.Iterator;
import java.util.List;

public class SwitchAccountClickListener
  implements DialogInterface.OnClickListener
{
  final NotificationActivity activity;
  
  public SwitchAccountClickListener(NotificationActivity notificationActivity)
  {
    activity = notificationActivity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    List accounts = NotificationActivity._access$600(activity).getApplication().getAllAccounts();
    SimpleAccount matchedAccount = null;
    // A null or empty account list, or a null or empty current uin, skips the search and leads to
    // the login screen.
    if ((accounts != null) && (accounts.size() > 0))
    {
      String currentUin = NotificationActivity._access$700(activity).getAccount();
      if ((currentUin != null) && (currentUin.length() > 0))
      {
        Iterator iterator = accounts.iterator();
        while (iterator.hasNext())
        {
          SimpleAccount account = (SimpleAccount)iterator.next();
          // The first account with an equal uin wins; later duplicates are ignored.
          if (currentUin.equals(account.getUin()))
          {
            matchedAccount = account;
            break;
          }
        }
      }
    }
    activity.finish();
    if (matchedAccount != null)
    {
      NotificationActivity._access$800(activity).switchAccount(matchedAccount);
    }
    else
    {
      Bundle extras = new Bundle();
      extras.putString("password", null);
      Intent intent = new Intent(activity, LoginActivity.class).putExtras(extras).addFlags(67108864);
      activity.startActivity(intent);
    }
  }
}
