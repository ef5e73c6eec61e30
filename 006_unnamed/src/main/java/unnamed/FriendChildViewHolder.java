package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one friend row, found once and kept in the row's tag.
 */
class FriendChildViewHolder
{
  public ImageView avatar;
  public ImageView statusIcon;
  public TextView nameText;
  public TextView signatureText;
  final FriendsListAdapter owner;
  
  
  FriendChildViewHolder(FriendsListAdapter fla)
  {
    this.owner=fla;
  }
}
