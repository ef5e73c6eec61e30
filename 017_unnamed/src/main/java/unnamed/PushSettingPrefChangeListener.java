/*
 * Saves a switch's checked state into the supplied preferences under a per-account key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;

public class PushSettingPrefChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final NotifyPushSettingActivity activity;
  final SharedPreferences preferences;
  
  public PushSettingPrefChangeListener(NotifyPushSettingActivity paramNotifyPushSettingActivity, SharedPreferences paramSharedPreferences)
  {
    activity = paramNotifyPushSettingActivity;
    preferences = paramSharedPreferences;
  }
  
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = preferences.edit();
    // The key is resource string 2131494176 followed by activity.uin, so each uin keeps its own
    // value; commit writes it synchronously.
    localEditor.putBoolean(activity.getString(2131494176) + activity.uin, paramBoolean);
    localEditor.commit();
  }
}
