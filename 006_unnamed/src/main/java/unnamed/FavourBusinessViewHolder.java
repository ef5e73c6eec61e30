package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds references to one list row's root view and its icon, title, footer and arrow children.
 */
public class FavourBusinessViewHolder
{
  public View rootView;
  public ImageView iconView;
  public TextView titleView;
  public View footerView;
  public ImageView arrowView;
}
