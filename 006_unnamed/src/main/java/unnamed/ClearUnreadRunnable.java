/*
 * Runnable whose only work is calling slideOutPanel on the friend-feed activity it was built with.
 */
package unnamed;

import com.syteria.activities.QZoneFriendFeedActivity;

public class ClearUnreadRunnable
  implements Runnable
{
  final QZoneFriendFeedActivity activity;

  public ClearUnreadRunnable(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.slideOutPanel();
  }
}
