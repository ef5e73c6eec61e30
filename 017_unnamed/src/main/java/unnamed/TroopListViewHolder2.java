/*
 * Holds one troop row's avatar and name views, plus the adapter that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TroopListViewHolder2
{
  public ImageView avatar;
  public TextView nameText;
  final TroopListAdapter adapter;

  TroopListViewHolder2(TroopListAdapter paramTroopListAdapter)
  {
    this.adapter = paramTroopListAdapter;
  }
}
