/*
 * Item click listener for the search result dialog. It looks up the clicked result in the dialog's
 * adapter and opens a chat through the dialog. The id, type code and display name it passes depend
 * on the kind of result. Friends, troops, discussions and public accounts each have their own
 * branch; any other kind of item is ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchablePublicAccount;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.AdapterView;

public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultDialog dialog;
	final Context context;
	final QQAppInterface app;
	
	public SearchResultItemClickListener(SearchResultDialog d, Context c, QQAppInterface a) {
		dialog = d;
		context = c;
		app = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IContactSearchable searchableItem = (IContactSearchable)dialog.resultAdapter.getItem(position);
        // A null item ends the click with no action.
        if (searchableItem == null)
        	return;
        if ((searchableItem instanceof ContactSearchableFriend)) {
        	Friends friend = ((ContactSearchableFriend) searchableItem).getData();
        	// A friend's display name comes from ContactUtils.getFriendName rather than a raw
        	// field, with type code 0.
        	dialog.openChat(context, app, friend.uin, 0, ContactUtils.getFriendName(friend));
        } else if ((searchableItem instanceof ContactSearchableTroop)) {
        	TroopInfo troop = ((ContactSearchableTroop) searchableItem).getData();
        	// Troops pass troopuin and troopname with type code 1.
        	dialog.openChat(context, app, troop.troopuin, 1, troop.troopname);
        } else if ((searchableItem instanceof ContactSearchableDiscussion)) {
        	DiscussionInfo discussion = ((ContactSearchableDiscussion) searchableItem).getData();
			// Discussions pass uin and discussionName with type code 3000.
			dialog.openChat(context, app, discussion.uin, 3000, discussion.discussionName);
		} else if ((searchableItem instanceof ContactSearchablePublicAccount)) {
			// This branch takes the data through the interface and casts it to PublicAccountInfo,
			// and its uin is turned into a String with String.valueOf. The type code is 1008.
			PublicAccountInfo discussion = (PublicAccountInfo) searchableItem.getData();
			dialog.openChat(context, this.app, String.valueOf(discussion.uin), 1008, discussion.name);
		}
	}

}
