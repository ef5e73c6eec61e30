/*
 * Checkbox listener that stores the checked state in preferences under a per-account key.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;

public class PushSettingPrefChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final NotifyPushSettingActivity activity;
  final SharedPreferences preferences;
  
  public PushSettingPrefChangeListener(NotifyPushSettingActivity settingActivity, SharedPreferences prefs)
  {
    activity = settingActivity;
    preferences = prefs;
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    SharedPreferences.Editor editor = preferences.edit();
    // The key is a resource string followed by the activity's uin, so each account keeps its own
    // value; a uin of 10001 makes the key that string plus "10001".
    editor.putBoolean(activity.getString(R.string.qb_tenpay_navi_qbqd_pic) + activity.uin, isChecked);
    editor.commit();
  }
}
