/*
 * Sets the activity's title to the online_friends_title string followed by the friend count in
 * parentheses, so a count of 5 appends "(5)".
 */
package unnamed;

import com.tencent.mobileqq.R;

class FriendCountUpdater
  implements Runnable
{
  final FriendsListAdapter adapter;

  FriendCountUpdater(FriendsListAdapter privateCloseListener)
  {
    this.adapter=privateCloseListener;
  }

  public void run()
  {
	  adapter.activity.titleView.setText(String.format(adapter.activity.getString(R.string.online_friends_title) + "(%d)", new Object[] { Integer.valueOf(adapter.activity.friendCount) }));
  }
}
