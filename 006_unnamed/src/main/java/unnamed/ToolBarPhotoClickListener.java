/*
 * Photo button on the publish toolbar: hides the toolbar first, then starts
 * QzoneSealSelectActivity without requesting a result, and logs a click report.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.component.network.report.ClickReport;
import com.syteria.ui.operation.seal.QzoneSealSelectActivity;

public class ToolBarPhotoClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;

  public ToolBarPhotoClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Unlike the album, mood and sync buttons, this one hides the toolbar before the new screen
    // starts.
    this.activity.hideToolBar();
    Intent localIntent = new Intent(this.activity, QzoneSealSelectActivity.class);
    this.activity.startActivity(localIntent);
    ClickReport.report(311, "toolBar", new int[] { 309, 9, 0 });
  }
}
