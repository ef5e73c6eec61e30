/*
 * A click on the cover area builds and shows an action sheet with cover-edit, widget and cancel
 * buttons. A dismiss listener and an ActionSheetButtonListener are attached to the sheet, and the
 * sheet is stored on the activity.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.component.network.report.ClickReport;
import com.tencent.widget.ActionSheet;
import com.tencent.mobileqq.R;

public class CoverContainerClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;

  public CoverContainerClickListener(QZoneFriendFeedActivity friendFeedActivity)
  {
    this.activity = friendFeedActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    // While a sheet is showing, further taps do nothing, so two sheets are never stacked.
    if ((this.activity.actionSheet != null) && (this.activity.actionSheet.isShowing())) {
      return;
    }
    ClickReport.report(1, "getActiveFeeds", new int[] { 302, 7, 1 });
    ActionSheet sheet = ActionSheet.create(this.activity);
    // ActionSheetButtonListener maps index 0 to cover editing and 1 to widgets, so reordering
    // these calls needs the same change there.
    sheet.addButton(R.string.qz_friend_feed_cover_edit, 1);
    sheet.addButton(R.string.qz_friend_feed_cover_widget, 1);
    sheet.addCancelButton(R.string.cancel);
    sheet.setOnDismissListener(new ActionSheetDismissListener3(this));
    sheet.setOnButtonClickListener(new ActionSheetButtonListener(this, sheet));
    sheet.show();
    // Storing the sheet here is what lets the guard above see it on the next click.
    this.activity.actionSheet = sheet;
  }
}
