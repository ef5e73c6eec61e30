/*
 * Shows the unread text and header name, fills the unread text from index 1 of the activity's
 * unread counts, then slides the panel in. Because it touches views, it must run on the UI thread.
 */
package unnamed;

import android.view.View;
import com.syteria.activities.QZoneFriendFeedActivity;

public class UnreadTextRunnable
  implements Runnable
{
  final QZoneFriendFeedActivity activity;

  public UnreadTextRunnable(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void run()
  {
    this.activity.unreadText.setVisibility(View.VISIBLE);
    this.activity.headerNameText.setVisibility(View.VISIBLE);
    // Concatenating with an empty string turns the int into text. Passing a bare int to setText
    // would be read as a resource id.
    this.activity.unreadText.setText("" + this.activity.unreadCounts[1]);
    this.activity.slideInPanel();
  }
}
