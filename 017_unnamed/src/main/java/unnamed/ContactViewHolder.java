/*
 * Holds the root view plus the avatar, name and status views of one contact row; the adapter
 * constructor argument is not stored.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder
{
  public View rootView;
  public ImageView avatar;
  public TextView nameText;
  public ImageView statusIcon;
  public TextView statusText;

  private ContactViewHolder()
  {
  }

  public ContactViewHolder(FriendListAdapter3 paramFriendListAdapter3)
  {
    this();
  }
}
