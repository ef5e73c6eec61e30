/*
 * Holds the four text views of one blog row, so getView avoids repeated findViewById lookups.
 */
package unnamed;

import android.widget.TextView;

public class BlogListViewHolder
{
  TextView titleView;
  TextView timeView;
  TextView readCountView;
  TextView commentCountView;

  BlogListViewHolder()
  {
  }
}
