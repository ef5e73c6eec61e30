/*
 * Caches a group header's name and count text views, so a reused header view can be refilled
 * directly.
 */
package unnamed;

import android.widget.TextView;

/** Header holder */
class GroupViewHolder {
  public TextView groupNameView;
  public TextView countView;

  final OnlineFriendsListAdapter adapter;

  GroupViewHolder(OnlineFriendsListAdapter onlineFriendsListAdapter){
      adapter = onlineFriendsListAdapter;
  }
}
