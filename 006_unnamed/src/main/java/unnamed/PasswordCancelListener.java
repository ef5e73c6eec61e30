/*
 * Dialog button handler that holds a SettingActivity. Its onClick body is empty, so a click runs
 * no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.SettingActivity;

public class PasswordCancelListener
  implements DialogInterface.OnClickListener
{
  final SettingActivity activity;

  public PasswordCancelListener(SettingActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
