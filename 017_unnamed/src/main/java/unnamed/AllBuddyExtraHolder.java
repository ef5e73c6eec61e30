/*
 * Holds the avatar, name, status and count views of one list row; the comparator constructor
 * argument is ignored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AllBuddyExtraHolder
{
  public ImageView avatar;
  public TextView countText;
  public TextView nameText;
  public ImageView statusIcon;
  public TextView statusText;

  private AllBuddyExtraHolder()
  {
  }

  public AllBuddyExtraHolder(BuddyNameComparator paramBuddyNameComparator)
  {
    this();
  }
}
