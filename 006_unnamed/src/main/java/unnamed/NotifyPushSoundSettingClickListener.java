/*
 * On click, opens SoundAndVibrateActivity, using getActivity() as the intent's context and
 * starting it through the setting activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;
import com.tencent.mobileqq.activity.SoundAndVibrateActivity;

public class NotifyPushSoundSettingClickListener
  implements View.OnClickListener
{
  final NotifyPushSettingActivity activity;
  
  public NotifyPushSoundSettingClickListener(NotifyPushSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity.getActivity(), SoundAndVibrateActivity.class);
    this.activity.startActivity(intent);
  }
}
