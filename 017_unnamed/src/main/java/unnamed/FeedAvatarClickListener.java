/*
 * Forwards a tap on a feed avatar to the feed element listener as a USER_AVATAR event, passing the
 * view itself and the tag stored on it under a fixed tag key.
 */
package unnamed;

import android.view.View;

import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FriendFeedView;
import com.syteria.view.feed.OnFeedElementClickListener;

public class FeedAvatarClickListener implements View.OnClickListener{
	final FriendFeedView feedView;
	final OnFeedElementClickListener clickListener;
	
	public FeedAvatarClickListener(
			FriendFeedView feedView,
			OnFeedElementClickListener clickListener)
	{
		this.feedView = feedView;
		this.clickListener = clickListener;
	}
public void onClick(View v) {
	clickListener.onFeedElementClick(FeedElement.USER_AVATAR, v.getTag(2131297914), v);
  }

}
