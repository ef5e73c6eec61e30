/*
 * Mood button on the publish toolbar: opens the mood publisher, hides the toolbar and logs a click
 * report.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.component.network.report.ClickReport;

public class ToolBarMoodClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;

  public ToolBarMoodClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.openPublishMood();
    this.activity.hideToolBar();
    // Uses report type 311, while the album and sync buttons use type 4.
    ClickReport.report(311, "toolBar", new int[] { 309, 2, 1 });
  }
}
