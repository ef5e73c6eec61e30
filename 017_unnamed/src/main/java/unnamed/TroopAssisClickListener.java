/*
 * Opens TroopAssisSettingActivity from the notification settings screen when the view is tapped,
 * using the settings activity both as the intent's context and to start it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;
import com.tencent.mobileqq.activity.TroopAssisSettingActivity;

public class TroopAssisClickListener
  implements View.OnClickListener
{
  final NotifyPushSettingActivity activity;
  
  public TroopAssisClickListener(NotifyPushSettingActivity paramNotifyPushSettingActivity)
  {
    activity = paramNotifyPushSettingActivity;
  }
  
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(activity, TroopAssisSettingActivity.class);
    activity.startActivity(localIntent);
  }
}
