/*
 * Extends ListItemHolder with slots for an icon, title and subtitle view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ListItemHolder2 extends ListItemHolder {
  public ImageView iconView;
  public TextView subtitleView;
  public TextView titleView;
}
