/*
 * On click, opens TroopAssisSettingActivity, with the setting activity as both the intent's
 * context and the one that starts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.NotifyPushSettingActivity;
import com.tencent.mobileqq.activity.TroopAssisSettingActivity;

public class NotifyPushTroopAssistClickListener
  implements View.OnClickListener
{
  final NotifyPushSettingActivity activity;
  
  public NotifyPushTroopAssistClickListener(NotifyPushSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, TroopAssisSettingActivity.class);
    this.activity.startActivity(intent);
  }
}
