/*
 * Opens a chat with the friend behind a tapped search result, using the friend's uin and the name
 * from ContactUtils.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener{

	final ContactSearchDialog dialog;
	
	SearchResultClickListener(ContactSearchDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		IContactSearchable localIContactSearchable = (IContactSearchable) dialog.resultAdapter
				.getItem(position);

		// Null items and results that are not friend entries are ignored, so only friend results
		// start a chat.
		if ((localIContactSearchable == null)
				|| (!(localIContactSearchable instanceof ContactSearchableFriend)))
			return;

		Friends localFriends = ((ContactSearchableFriend) localIContactSearchable)
				.getFriend();
		dialog.activity.openChat(localFriends.uin, 0, ContactUtils.getFriendName(localFriends));

	}

}
