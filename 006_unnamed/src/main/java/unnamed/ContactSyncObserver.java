/*
 * Handler that runs contact-sync results on SettingActivity's handler thread. Message 0 calls the
 * static _access$2102 and _access$2202 with null, then calls _access$200 with arg1 != 0 as its
 * flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.SettingActivity;

public class ContactSyncObserver extends Handler
{
  public static final int MSG_BIND_RESULT = 0;
  public static final int MSG_ENABLE_SAVE = 1;

  final SettingActivity activity;

  private ContactSyncObserver(SettingActivity activity)
  {
    this.activity = activity;
  }

  public ContactSyncObserver(SettingActivity activity, BackupSheetListener listener)
  {
    this(activity);
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      SettingActivity._access$2102(null);
      SettingActivity._access$2202(null);
      SettingActivity._access$200(this.activity, msg.arg1 != 0);
      break;
    // Message 1 re-enables the _access$2400 view only when obj equals the account from
    // _access$2300. Any other what value is ignored.
    case 1:
      if (((String)msg.obj).equals(SettingActivity._access$2300(this.activity).getAccount()))
        SettingActivity._access$2400(this.activity).setEnabled(true);
      break;
    default:
      break;
    }
  }
}
