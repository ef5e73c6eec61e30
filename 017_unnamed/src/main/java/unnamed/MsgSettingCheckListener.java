/*
 * Reacts to the troop message notification switch: turning it on refreshes the activity's setting
 * list adapter, if there is one, and shows the settings list; turning it off hides the list. In
 * both cases the new state is saved through the app.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.TroopMsgSettingActivity;

public class MsgSettingCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TroopMsgSettingActivity activity;

  public MsgSettingCheckListener(TroopMsgSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
    {
      if (this.activity.listAdapter != null)
        this.activity.listAdapter.notifyDataSetChanged();
      this.activity.settingListLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.activity.settingListLayout.setVisibility(View.GONE);
    }
    // Saved after the visibility change, for both on and off.
    this.activity.app.setTroopMsgNotify(isChecked);
  }
}
