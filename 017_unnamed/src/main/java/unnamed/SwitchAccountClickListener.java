/*
 * Dialog button handler that switches to the stored account matching the current one, or falls
 * back to LoginActivity when no match is found. The notification screen is finished before either
 * path runs.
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
  
  public SwitchAccountClickListener(NotificationActivity paramNotificationActivity)
  {
    activity = paramNotificationActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    List localList = NotificationActivity._access$600(activity).getApplication().getAllAccounts();
    SimpleAccount localSimpleAccount = null;
    // A null or empty account list, or a null or empty current account, skips the search and leads
    // to the login screen.
    if ((localList != null) && (localList.size() > 0))
    {
      String str = NotificationActivity._access$700(activity).getAccount();
      if ((str != null) && (str.length() > 0))
      {
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          SimpleAccount localAccount = (SimpleAccount)localIterator.next();
          // The first account whose uin equals the current account is used.
          if (str.equals(localAccount.getUin()))
          {
            localSimpleAccount = localAccount;
            break;
          }
        }
      }
    }
    activity.finish();
    if (localSimpleAccount != null)
    {
      NotificationActivity._access$800(activity).switchAccount(localSimpleAccount);
    }
    else
    {
      Bundle localBundle = new Bundle();
      // The password extra is present but null.
      localBundle.putString("password", null);
      Intent localIntent = new Intent(activity, LoginActivity.class).putExtras(localBundle).addFlags(67108864);
      activity.startActivity(localIntent);
    }
  }
}
