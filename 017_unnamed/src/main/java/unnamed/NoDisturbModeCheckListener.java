/*
 * Writes a switch's checked state to the supplied preferences under the key no_disturb_mode each
 * time the state changes.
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
  
  public NoDisturbModeCheckListener(NotifyPushSettingActivity paramNotifyPushSettingActivity, SharedPreferences paramSharedPreferences)
  {
    activity = paramNotifyPushSettingActivity;
    preferences = paramSharedPreferences;
  }
  
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = preferences.edit();
    // The key carries no uin, so one value is shared by every account using these preferences;
    // commit writes it synchronously.
    localEditor.putBoolean("no_disturb_mode", paramBoolean);
    localEditor.commit();
  }
}
