package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeMenuClickListener
  implements View.OnClickListener
{
  final QZoneUserHomeActivity activity;

  public HomeMenuClickListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void onClick(View paramView)
  {
    // A showing cover sheet is dismissed first, and the menu is toggled either way.
    if ((this.activity.actionSheet != null) && (this.activity.actionSheet.isShowing()))
      this.activity.actionSheet.dismiss();
    this.activity.toggleActionMenu();
  }
}
