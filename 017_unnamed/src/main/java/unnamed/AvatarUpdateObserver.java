/*
 * Friend-list observer that refreshes the member search results whenever a custom avatar is
 * updated, so rows redraw with new faces.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.Card;

public class AvatarUpdateObserver extends FriendListObserver{
	final TroopMemberListActivity activity;
	public AvatarUpdateObserver(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	  protected void onUpdateCustomHead(boolean paramAnonymousBoolean, Card paramAnonymousCard)
      {
        // The search adapter may not exist yet; with no adapter there is nothing on screen to
        // refresh.
        if (this.activity.searchAdapter != null)
        	this.activity.searchAdapter.notifyDataSetChanged();
      }
}
