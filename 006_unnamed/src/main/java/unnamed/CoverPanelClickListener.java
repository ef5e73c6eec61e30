/*
 * Opens QZoneMyFeedActivity when the cover panel is clicked. It puts "getActiveFeeds" in the
 * "refer" extra and starts the screen without asking for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.activities.QZoneMyFeedActivity;

public class CoverPanelClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;

  public CoverPanelClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, QZoneMyFeedActivity.class);
    localIntent.putExtra("refer", "getActiveFeeds");
    this.activity.startActivity(localIntent);
  }
}
