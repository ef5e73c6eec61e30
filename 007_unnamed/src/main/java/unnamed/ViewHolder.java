package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views and the uin it currently shows.
 */
public class ViewHolder
{
  public ImageView avatar;
  public TextView subtitle;
  public String uin;
  public ImageView badge;
  public TextView title;
  public TextView tag;
  
  private ViewHolder() {}
  
  /**
   * The accessor argument is ignored and may be null.
   */
  public ViewHolder(OpenTroopMemberListAccessor paramOpenTroopMemberListAccessor)
  {
    this();
  }
}
