/*
 * Sync button on the publish toolbar: opens the publisher in mode 3, hides the toolbar and logs a
 * click report.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.component.network.report.ClickReport;

public class ToolBarSyncClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;

  public ToolBarSyncClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Mode 3 here and mode 1 in the album listener are the only difference between the two
    // publisher launches.
    this.activity.openPublisher(3);
    this.activity.hideToolBar();
    ClickReport.report(4, "toolBar", new int[] { 313, 2, 0 });
  }
}
