/*
 * Caches the four views of one friend row, so a recycled row view can be refilled without looking
 * each view up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** Item holder */
class ChildViewHolder {

  final OnlineFriendsListAdapter adapter;

  ChildViewHolder(OnlineFriendsListAdapter onlineFriendsListAdapter) {
    adapter = onlineFriendsListAdapter;
  }

  public ImageView avatarView;
  public ImageView statusView;
  public TextView nameView;
  public TextView signatureView;
}
