/*
 * Handles the home page's action buttons by view id. Whatever was clicked, it first dismisses the
 * action popup if one exists.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeTabClickListener
  implements View.OnClickListener
{
  final QZoneUserHomeActivity activity;

  public HomeTabClickListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void onClick(View paramView)
  {
    if (this.activity.actionPopup != null)
      this.activity.actionPopup.dismiss();
    // Ids 203 through 207 call share, gift, chat, add-friend and report, in that order. Any other
    // id only dismisses the popup.
    switch (Integer.valueOf(paramView.getId()).intValue())
    {
    case 203:
      this.activity.onShareClick();
      break;
    case 204:
      this.activity.onGiftClick();
      break;
    case 205:
      this.activity.startChat();
      break;
    case 206:
      this.activity.startAddFriend();
      break;
    case 207:
      this.activity.onReportClick();
      break;
    default:
      break;
    }
  }
}
