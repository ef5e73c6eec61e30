/*
 * Checkbox listener that stores the checked state under the shared "no_disturb_mode" preference
 * key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;

public class NoDisturbModeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final NotifyPushSettingActivity activity;
  final SharedPreferences preferences;
  
  public NoDisturbModeCheckListener(NotifyPushSettingActivity settingActivity, SharedPreferences prefs)
  {
    activity = settingActivity;
    preferences = prefs;
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("no_disturb_mode", isChecked);
    // commit writes synchronously on the calling thread; its success result is ignored.
    editor.commit();
  }
}
