/*
 * Handles taps on friend rows of an expandable list by passing the tapped friend's uin and display
 * name to the activity's openFriend, with 0 as the middle argument.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.ExpandableListView;

public class FriendChildClickListener
  implements ExpandableListView.OnChildClickListener
{
  final OnlineFriendsActivity activity;
  
  public FriendChildClickListener(OnlineFriendsActivity paramOnlineFriendsActivity)
  {
    activity = paramOnlineFriendsActivity;
  }
  
  public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong)
  {
    // The adapter's child at (group, child) must be a Friends object, or this cast throws
    // ClassCastException.
    Friends localFriends = (Friends)paramExpandableListView.getExpandableListAdapter().getChild(paramInt1, paramInt2);
    String uin = localFriends.uin;
    String str = ContactUtils.getFriendName(localFriends);
    activity.openFriend(uin, 0, str);
    // Returning true marks the click as consumed.
    return true;
  }
}
