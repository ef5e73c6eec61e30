/*
 * Caches the name and count text views of one group header row.
 */
package unnamed;

import android.widget.TextView;

class GroupViewHolder2
{
  public TextView title;
  public TextView count;
  final FriendsListAdapter owner;
  
  
  GroupViewHolder2(FriendsListAdapter fla)
  {
    this.owner=fla;
  }
}
