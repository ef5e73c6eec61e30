package unnamed;

import android.view.View;

import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FriendFeedView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.tencent.mobileqq.R;

public class FriendFeedAvatarClickListener
  implements View.OnClickListener
{
  final FriendFeedView feedView;
  final OnFeedElementClickListener listener;

  public FriendFeedAvatarClickListener(FriendFeedView feedView, OnFeedElementClickListener listener)
  {
    this.feedView = feedView;
    this.listener = listener;
  }

  /**
   * The payload is whatever the clicked view holds under tag key
   * R.id.friend_feed_avatar (FriendFeedView.bindAvatar sets the author's uin there). The long-click
   * listener reads the same key.
   */
  public void onClick(View view)
  {
    this.listener.onElementClick(FeedElement.USER_AVATAR, view.getTag(R.id.friend_feed_avatar), view);
  }
}
