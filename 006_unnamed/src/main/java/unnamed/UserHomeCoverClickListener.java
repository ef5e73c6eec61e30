package unnamed;

import android.view.View;

import com.syteria.R;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;
import com.tencent.widget.ActionSheet;

/**
 * Opens the cover action sheet on a tap, unless a sheet stored on the activity is already showing.
 */
public class UserHomeCoverClickListener
  implements View.OnClickListener
{
  final QZoneUserHomeActivity activity;

  public UserHomeCoverClickListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Guards against stacking a second sheet on repeated taps.
    if ((this.activity.actionSheet == null) || (!this.activity.actionSheet.isShowing()))
    {
      ActionSheet localActionSheet = ActionSheet.create(this.activity);
      localActionSheet.addButton(R.string.qzone_home_change_cover, 1);
      localActionSheet.addCancelButton(R.string.cancel);
      localActionSheet.setOnButtonClickListener(new CoverSettingSheetListener(this, localActionSheet));
      localActionSheet.show();
      // Stored so the next tap can see the sheet is still up.
      this.activity.actionSheet = localActionSheet;
    }
  }
}
