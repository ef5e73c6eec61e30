/*
 * Long-press counterpart of the avatar click. It reports USER_AVATAR through onElementLongClick
 * with the same tagged payload and returns the listener's boolean.
 */
package unnamed;

import android.view.View;

import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FriendFeedView;
import com.syteria.view.feed.OnFeedElementClickListener;

public class FriendFeedAvatarLongClickListener
  implements View.OnLongClickListener
{
  final FriendFeedView feedView;
  final OnFeedElementClickListener listener;

  public FriendFeedAvatarLongClickListener(FriendFeedView feedView, OnFeedElementClickListener listener)
  {
    this.feedView = feedView;
    this.listener = listener;
  }

  public boolean onLongClick(View view)
  {
    // Returning true tells the platform the long click was consumed, so no normal click follows
    // it.
    return this.listener.onElementLongClick(FeedElement.USER_AVATAR, view.getTag(2131298487), view);
  }
}
