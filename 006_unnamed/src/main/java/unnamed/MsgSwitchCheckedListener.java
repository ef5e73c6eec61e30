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
      if (this.activity.listAdapter != null) {
        this.activity.listAdapter.notifyDataSetChanged();
      }
      this.activity.subView.setVisibility(0);
    }
    else
    {
      this.activity.subView.setVisibility(8);
    }
    TroopMsgSettingActivity._access$000(this.activity).setSwitchState(paramBoolean);
  }
}
