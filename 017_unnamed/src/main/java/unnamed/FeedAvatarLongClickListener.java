/*
 * Long-press counterpart of the avatar click handler: it reports a USER_AVATAR long click with the
 * view's tag under the same key and returns the listener's answer, which tells Android whether the
 * press was consumed.
 */
package unnamed;

import android.view.View;

import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FriendFeedView;
import com.syteria.view.feed.OnFeedElementClickListener;

public class FeedAvatarLongClickListener  implements View.OnLongClickListener{
	final FriendFeedView feedView;
	final OnFeedElementClickListener clickListener;
	
	public FeedAvatarLongClickListener(
			FriendFeedView feedView,
			OnFeedElementClickListener clickListener)
	{
		this.feedView = feedView;
		this.clickListener = clickListener;
	}
	
	public boolean onLongClick(View v) {
    return clickListener.onFeedElementLongClick(FeedElement.USER_AVATAR, v.getTag(2131297914), v);
  }
}
