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
  
  public PushSettingPrefChangeListener(NotifyPushSettingActivity paramNotifyPushSettingActivity, SharedPreferences paramSharedPreferences)
  {
    activity = paramNotifyPushSettingActivity;
    preferences = paramSharedPreferences;
  }
  
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    SharedPreferences.Editor localEditor = preferences.edit();
    localEditor.putBoolean(activity.getString(R.string.qb_tenpay_navi_qbqd_pic) + activity.uin, paramBoolean);
    localEditor.commit();
  }
}
