/*
 * Album button on the publish toolbar: opens the publisher in mode 1, hides the toolbar and logs a
 * click report.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.component.network.report.ClickReport;

public class ToolBarAlbumClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;

  public ToolBarAlbumClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The publisher opens before the toolbar is hidden, and the report is sent only after both
    // calls return.
    this.activity.openPublisher(1);
    this.activity.hideToolBar();
    ClickReport.report(4, "toolBar", new int[] { 309, 4, 1 });
  }
}
