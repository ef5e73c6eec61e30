/*
 * Saves the LED notification switch per account in the given preferences and also records the new
 * state as a LED_light value of 1 or 0 for the current account.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;

public class NotifyPushLedToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final NotifyPushSettingActivity activity;
  final SharedPreferences preferences;
  
  public NotifyPushLedToggleListener(NotifyPushSettingActivity activity, SharedPreferences preferences)
  {
    this.activity = activity;
    this.preferences = preferences;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    SharedPreferences.Editor editor = this.preferences.edit();
    // The key is the string resource followed by activity.uin, so each account keeps its own
    // setting; commit() writes it at once.
    editor.putBoolean(this.activity.getString(R.string.notify_led_key) + this.activity.uin, isChecked);
    editor.commit();
    if (isChecked) {
      NotifyPushSettingActivity.addValue(this.activity.getActivity(), NotifyPushSettingActivity._access$000(this.activity).getCurrentAccountUin(), "LED_light", 1);
    } else {
      NotifyPushSettingActivity.addValue(this.activity.getActivity(), NotifyPushSettingActivity._access$100(this.activity).getCurrentAccountUin(), "LED_light", 0);
    }
  }
}
