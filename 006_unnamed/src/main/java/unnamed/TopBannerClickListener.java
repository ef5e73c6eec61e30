/*
 * Forwards any click on its view to QZoneFriendFeedActivity.refreshPhotoMode, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;

public class TopBannerClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;
  
  public TopBannerClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.refreshPhotoMode();
  }
}
