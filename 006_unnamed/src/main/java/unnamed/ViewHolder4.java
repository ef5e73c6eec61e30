/*
 * Holds the views of one list row (two image views, three text views) plus a tag string; the
 * MemberListAccess argument is ignored.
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
  
  private ViewHolder4() {}
  
  public ViewHolder4(MemberListAccess paramMemberListAccess)
  {
    this();
  }
}
