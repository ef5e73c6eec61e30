/*
 * Holds the avatar, name and status views of one list row; the comparator constructor argument is
 * ignored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AllBuddyItemHolder
{
  public ImageView avatar;
  public TextView nameText;
  public ImageView statusIcon;
  public TextView statusText;

  private AllBuddyItemHolder()
  {
  }

  public AllBuddyItemHolder(BuddyNameComparator paramBuddyNameComparator)
  {
    this();
  }
}
