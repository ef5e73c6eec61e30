/*
 * Opens a chat with a friend chosen from the search results.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.AdapterView;

class SearchItemClickListener2 implements AdapterView.OnItemClickListener
{
	final ContactSearchDialog2 dialog;
	
	SearchItemClickListener2(ContactSearchDialog2 dialogContactSearchDialog2) {
		this.dialog=dialogContactSearchDialog2;
	}
	
  /**
   * Looks up the item at position in the dialog's adapter and ignores null items and any result
   * that is not a ContactSearchableFriend. A friend opens a chat with its uin, 0 and its display
   * name.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    IContactSearchable item = (IContactSearchable)dialog.resultAdapter.getItem(position);
    if ((item == null) || (!(item instanceof ContactSearchableFriend)))
      return;
    Friends friend = ((ContactSearchableFriend)item).getFriend();
    dialog.activity.openChat(friend.uin, 0, ContactUtils.getFriendName(friend));
  }
}
