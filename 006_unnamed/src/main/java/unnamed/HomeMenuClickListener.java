/*
 * A menu button handler. It first dismisses the action popup if it is showing, then always calls
 * toggleActionMenu, so the dismissal happens before the toggle.
 */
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
    if ((this.activity.actionPopup != null) && (this.activity.actionPopup.isShowing()))
      this.activity.actionPopup.dismiss();
    this.activity.toggleActionMenu();
  }
}
