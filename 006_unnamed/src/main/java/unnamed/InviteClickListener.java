/*
 * On click, gets a Handler through TroopMsgSettingActivity._access$200 and
 * getHandler(Contacts.class) on the adapter's activity, and posts an empty message 1004 to it.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.activity.TroopMsgSettingActivity;
import com.tencent.mobileqq.widget.MyCheckBox;

public class InviteClickListener
  implements View.OnClickListener
{
  final TroopMsgSettingActivity.ListAdapter adapter;
  final MyCheckBox box;
  
  public InviteClickListener(TroopMsgSettingActivity.ListAdapter paramListAdapter, MyCheckBox paramMyCheckBox)
  {
    this.adapter = paramListAdapter;
    this.box = paramMyCheckBox;
  }
  
  public void onClick(View paramView)
  {
    if (this.box.isChecked()) {}
    Handler localHandler = TroopMsgSettingActivity._access$200(this.adapter.activity).getHandler(Contacts.class);
    // When no Handler is returned, the click has no effect.
    if (localHandler != null) {
      localHandler.sendEmptyMessage(1004);
    }
  }
}
