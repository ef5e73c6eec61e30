/*
 * Orders Friends and PublicAccountInfo entities by a key made of the display name followed by the
 * uin. compare builds both keys through getSortKey and leaves the string ordering to
 * ContactSorter.compareNameStr.
 */
package unnamed;

import com.tencent.mobileqq.adapter.AllBuddyListAdapter;
import com.tencent.mobileqq.app.ContactSorter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

public class BuddyNameComparator
  implements Comparator<Entity>
{
  final AllBuddyListAdapter adapter;

  public BuddyNameComparator(AllBuddyListAdapter buddyListAdapter)
  {
    this.adapter = buddyListAdapter;
  }

  private String getSortKey(Entity entity)
  {
    String sortKey;
    if ((entity instanceof Friends))
    {
      Friends friend = (Friends)entity;
      // Appending the uin makes keys differ for entries that share a name: two friends named A
      // with uins 100 and 200 give A100 and A200.
      sortKey = ContactUtils.getFriendName(friend) + friend.uin;
    }
    else
    {
      // Any entity that is not a Friends must be a PublicAccountInfo, or this cast throws
      // ClassCastException.
      PublicAccountInfo accountInfo = (PublicAccountInfo)entity;
      sortKey = accountInfo.name + String.valueOf(accountInfo.uin);
    }
    return sortKey;
  }

  @Override
  public int compare(Entity entity1, Entity entity2)
  {
    String key1 = getSortKey(entity1);
    String key2 = getSortKey(entity2);
    return ContactSorter.compareNameStr(key1, key2);
  }
}
