/*
 * Listens for avatar clicks in the troop assistant list; clicks currently have no effect.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.TroopAssisantListAdapter;

public class TroopAvatarClickListener
  implements View.OnClickListener
{
  final TroopAssisantListAdapter adapter;
  
  public TroopAvatarClickListener(TroopAssisantListAdapter paramTroopAssisantListAdapter)
  {
    this.adapter = paramTroopAssisantListAdapter;
  }
  
  @Override
  public void onClick(View paramView) {}
}
