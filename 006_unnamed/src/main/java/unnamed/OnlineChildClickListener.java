/*
 * Opens a chat with the friend tapped in the expandable list.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.ExpandableListView;

public class OnlineChildClickListener
  implements ExpandableListView.OnChildClickListener
{
  final OnlineFriendsActivity activity;

  public OnlineChildClickListener(OnlineFriendsActivity privateCloseListener)
  {
    this.activity = privateCloseListener;
  }

  /**
   * Reads the Friends object through the list's own adapter and passes its uin, 0 and its name to
   * openChat. Returns true so the click counts as handled.
   */
  public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id)
  {
    Friends friend = (Friends)listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
    String uin = friend.uin;
    // The result of getFriendName is held as Object and cast back to String for openChat.
    Object friendName = ContactUtils.getFriendName(friend);
    this.activity.openChat(uin, 0, (String)friendName);
    return true;
  }
}
