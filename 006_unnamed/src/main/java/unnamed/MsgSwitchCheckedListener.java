/*
 * Reacts to the troop message switch. On, it refreshes the list adapter if one exists and shows
 * the settings list; off, it hides that list.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.TroopMsgSettingActivity;

public class MsgSwitchCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TroopMsgSettingActivity activity;
  
  public MsgSwitchCheckedListener(TroopMsgSettingActivity paramTroopMsgSettingActivity)
  {
    this.activity = paramTroopMsgSettingActivity;
  }
  
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if (this.activity.listAdapter != null) {
        this.activity.listAdapter.notifyDataSetChanged();
      }
      this.activity.settingListLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.activity.settingListLayout.setVisibility(View.GONE);
    }
    // This runs after the visibility change in both branches, so the app's setTroopMsgNotify
    // setting always follows the switch.
    this.activity.app.setTroopMsgNotify(paramBoolean);
  }
}
