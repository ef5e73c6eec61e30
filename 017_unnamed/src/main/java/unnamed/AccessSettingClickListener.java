/*
 * Turns a click on one of three access-setting views into a type code and hands it to the
 * activity, taking a different activity call when _access$000 reports false.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZoneAccessSettingActivity;

public class AccessSettingClickListener
  implements View.OnClickListener
{
  final QZoneAccessSettingActivity activity;

  public AccessSettingClickListener(QZoneAccessSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Ids not listed keep -1, and that value is still passed on when _access$000 holds.
    int type = -1;
    switch (v.getId())
    {
    default:
      break;
    case 2131298032:
      type = 1;
      break;
    case 2131298030:
      type = 0;
      break;
    case 2131298034:
      type = 5;
    }
    if (QZoneAccessSettingActivity._access$000(this.activity))
    {
      QZoneAccessSettingActivity._access$100(this.activity, type);
      QZoneAccessSettingActivity._access$200(this.activity, type);
      return;
    }
    QZoneAccessSettingActivity._access$300(this.activity);
  }
}
