/*
 * Saves the checked state under the fixed key no_disturb_mode, shared by all accounts, unlike the
 * uin-suffixed keys of the other toggles here.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;

public class NotifyPushNoDisturbListener
  implements CompoundButton.OnCheckedChangeListener
{
  final NotifyPushSettingActivity activity;
  final SharedPreferences preferences;
  
  public NotifyPushNoDisturbListener(NotifyPushSettingActivity activity, SharedPreferences preferences)
  {
    this.activity = activity;
    this.preferences = preferences;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putBoolean("no_disturb_mode", isChecked);
    editor.commit();
  }
}
