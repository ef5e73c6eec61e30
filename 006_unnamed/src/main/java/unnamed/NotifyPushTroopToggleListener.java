/*
 * Saves the group-message notification switch under a key made of the string resource and
 * activity.uin, so each account has its own value.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;

public class NotifyPushTroopToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final NotifyPushSettingActivity activity;
  final SharedPreferences preferences;
  
  public NotifyPushTroopToggleListener(NotifyPushSettingActivity activity, SharedPreferences preferences)
  {
    this.activity = activity;
    this.preferences = preferences;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putBoolean(this.activity.getString(R.string.notify_troop_msg_key) + this.activity.uin, isChecked);
    // commit() writes the change at once.
    editor.commit();
  }
}
