/*
 * Holds one friend row's avatar, name, status, count, last-message and time views; the adapter
 * constructor argument is ignored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class FriendItemHolder
{
  public ImageView avatar;
  public TextView countText;
  public TextView lastMsgText;
  public TextView nameText;
  public ImageView statusIcon;
  public TextView statusText;
  public TextView timeText;

  private FriendItemHolder()
  {
  }

  public FriendItemHolder(FriendListAdapter3 paramFriendListAdapter3)
  {
    this();
  }
}
