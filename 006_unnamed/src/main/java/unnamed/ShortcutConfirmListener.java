/*
 * Handles the confirm dialog for creating a shortcut to a friend. Only button index 0 acts: it
 * looks up the friend's stored name and passes it, with the uin, to the adapter's shortcut
 * creator.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.adapter.TroopAssisantListAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;

public class ShortcutConfirmListener
  implements DialogInterface.OnClickListener
{
  final TroopAssisantListAdapter adapter;
  final String uin;
  
  public ShortcutConfirmListener(TroopAssisantListAdapter listAdapter, String friendUin)
  {
    this.adapter = listAdapter;
    this.uin = friendUin;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    case 0: 
      EntityManager entityManager = this.adapter.app.getEntityManagerFactory().createEntityManager();
      Friends friend = (Friends)entityManager.find(Friends.class, this.uin);
      // The entity manager is closed right after the lookup; only the returned Friends object is
      // used after that.
      entityManager.close();
      // fall back to the uin when the friend is not known
      String shortcutName = this.uin;
      if (friend != null) {
        shortcutName = friend.name;
      }
      TroopAssisantListAdapter.createShortcut(this.adapter, this.uin, shortcutName);
      break;
    default: 
      break;
    }
  }
}
