/*
 * Sets the activity title to a fixed string followed by onlineFriendCount in parentheses, so a
 * count of 5 appends "(5)". It is run on the UI thread.
 */
package unnamed;

class GroupCountUpdater implements Runnable{

  final OnlineFriendsListAdapter adapter;

  GroupCountUpdater(OnlineFriendsListAdapter onlineFriendsListAdapter){
    adapter = onlineFriendsListAdapter;
  }

  @Override
  public void run() {
    adapter.activity.titleView
      .setText(String.format(adapter.activity.getString(2131493415) + "(%d)", adapter.activity.onlineFriendCount));
  }

}
