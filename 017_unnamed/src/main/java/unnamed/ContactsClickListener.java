/*
 * Click listener for the troop message settings list. It asks the object returned by
 * TroopMsgSettingActivity._access$200 for the Handler registered for the Contacts class and, when
 * one exists, posts it empty message 1004.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.activity.TroopMsgSettingActivity;
import com.tencent.mobileqq.widget.MyCheckBox;

public class ContactsClickListener
  implements View.OnClickListener
{
  final TroopMsgSettingActivity.ListAdapter listAdapter;
  final MyCheckBox checkBox;

  public ContactsClickListener(TroopMsgSettingActivity.ListAdapter listAdapter, MyCheckBox checkBox)
  {
    this.listAdapter = listAdapter;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View view)
  {
    if (this.checkBox.isChecked())
    {
    }
    Handler handler = TroopMsgSettingActivity._access$200(this.listAdapter.activity).getHandler(Contacts.class);
    // The null check skips sending when no Handler is registered for Contacts.
    if (handler != null)
      handler.sendEmptyMessage(1004);
  }
}
