/*
 * Reacts to the troop message switch: it shows or hides the activity's settings list, and in both
 * cases stores the new value through app.setTroopMsgNotify.
 */
package unnamed;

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
      // The adapter may not exist yet; when present, it is refreshed before the list becomes
      // visible (0 is View.VISIBLE, 8 below is View.GONE).
      if (this.activity.listAdapter != null) {
        this.activity.listAdapter.notifyDataSetChanged();
      }
      this.activity.settingListLayout.setVisibility(0);
    }
    else
    {
      this.activity.settingListLayout.setVisibility(8);
    }
    this.activity.app.setTroopMsgNotify(paramBoolean);
  }
}
