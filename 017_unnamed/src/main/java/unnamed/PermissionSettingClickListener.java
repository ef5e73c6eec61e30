/*
 * Maps clicks on three setting views to three activity calls; any other id returns without action.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZonePermissionSettingActivity;

public class PermissionSettingClickListener
  implements View.OnClickListener
{
  final QZonePermissionSettingActivity activity;

  public PermissionSettingClickListener(QZonePermissionSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default:
      return;
    case 2131298036:
      QZonePermissionSettingActivity._access$000(this.activity);
      return;
    case 2131298039:
      QZonePermissionSettingActivity._access$100(this.activity);
      return;
    // This id has no statements of its own; it leaves the switch and reaches the _access$200 call
    // below, the only id that does.
    case 2131298040:
    }
    QZonePermissionSettingActivity._access$200(this.activity);
  }
}
