/*
 * Plain holder for one row's arrow and icon images, three text views and a tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder4
{
  public ImageView arrowView;
  public ImageView iconView;
  public String tag;
  public TextView titleView;
  public TextView subtitleView;
  public TextView valueView;
  
  public ViewHolder4() {}
}
