/*
 * Opens SoundAndVibrateActivity from the notification settings screen when the view is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;
import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

public class SoundVibrateClickListener
  implements View.OnClickListener
{
  final NotifyPushSettingActivity activity;
  
  public SoundVibrateClickListener(NotifyPushSettingActivity paramNotifyPushSettingActivity)
  {
    activity = paramNotifyPushSettingActivity;
  }
  
  public void onClick(View paramView)
  {
    // The intent's context comes from activity.getActivity(), while startActivity is called on the
    // settings activity itself.
    Intent localIntent = new Intent(activity.getActivity(), SoundAndVibrateActivity.class);
    activity.startActivity(localIntent);
  }
}
