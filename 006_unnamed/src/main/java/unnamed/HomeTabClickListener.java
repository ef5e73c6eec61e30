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

  /**
   * Any open action sheet is dismissed first, then the clicked view's id is dispatched. Only ids
   * 203 to 207 act, and other ids just close the sheet.
   */
  public void onClick(View paramView)
  {
    if (this.activity.actionSheetDialog != null)
      this.activity.actionSheetDialog.dismiss();
    switch (Integer.valueOf(paramView.getId()).intValue())
    {
    case 203:
      this.activity.toggleBlacklist();
      break;
    case 204:
      this.activity.toggleShield();
      break;
    case 205:
      this.activity.startChat();
      break;
    case 206:
      this.activity.startAddFriend();
      break;
    case 207:
      this.activity.toggleRefuseWatch();
      break;
    default:
      break;
    }
  }
}
