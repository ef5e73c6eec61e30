/*
 * When the user home cover is tapped, opens an action sheet with a change-cover button and a
 * cancel button and stores it as the activity's actionSheet. CoverSettingSheetListener handles the
 * button taps.
 */
package unnamed;

import android.view.View;

import com.syteria.R;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.tencent.widget.ActionSheet;

public class UserHomeCoverClickListener
  implements View.OnClickListener
{
  final QZoneUserHomeActivity activity;

  public UserHomeCoverClickListener(QZoneUserHomeActivity userHomeActivity)
  {
    this.activity = userHomeActivity;
  }

  @Override
  public void onClick(View view)
  {
    // A new sheet is made only when none is showing, so repeated taps do not stack sheets.
    if ((this.activity.actionSheet == null) || (!this.activity.actionSheet.isShowing()))
    {
      ActionSheet sheet = ActionSheet.create(this.activity);
      sheet.addButton(R.string.qzone_home_change_cover, 1);
      sheet.addCancelButton(R.string.cancel);
      sheet.setOnButtonClickListener(new CoverSettingSheetListener(this, sheet));
      sheet.show();
      this.activity.actionSheet = sheet;
    }
  }
}
