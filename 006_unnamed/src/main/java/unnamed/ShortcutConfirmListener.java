/*
 * Handles a confirmation dialog click by creating a shortcut for a troop uin. The stored friend
 * name is used as the shortcut's label, or the uin itself when no record is found.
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
  
  public ShortcutConfirmListener(TroopAssisantListAdapter paramTroopAssisantListAdapter, String paramString)
  {
    this.adapter = paramTroopAssisantListAdapter;
    this.uin = paramString;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only which value 0 acts; every other button or item is ignored.
    switch (paramInt)
    {
    case 0: 
      EntityManager localEntityManager = this.adapter.app.getEntityManagerFactory().createEntityManager();
      Friends localFriends = (Friends)localEntityManager.find(Friends.class, this.uin);
      // The manager is closed as soon as the lookup is done; only the name is used afterwards.
      localEntityManager.close();
      // fall back to the uin when the friend is not known
      String str = this.uin;
      if (localFriends != null) {
        str = localFriends.name;
      }
      // The shortcut is created even when the label falls back to the uin.
      TroopAssisantListAdapter.createShortcut(this.adapter, this.uin, str);
      break;
    default: 
      break;
    }
  }
}
