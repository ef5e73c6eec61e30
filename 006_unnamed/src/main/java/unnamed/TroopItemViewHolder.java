/*
 * Holds the avatar, icon, summary and title views of one troop row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class TroopItemViewHolder
  extends ViewHolderBase
{
  public ImageView avatar;
  public ImageView icon;
  public TextView summary;
  public TextView title;
  
  private TroopItemViewHolder() {}
  
  /**
   * The listener parameter is not stored.
   */
  public TroopItemViewHolder(TroopListListener paramTroopListListener)
  {
    this();
  }
}
