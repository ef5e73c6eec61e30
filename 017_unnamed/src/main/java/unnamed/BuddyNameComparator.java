/*
 * Orders Friends and PublicAccountInfo entities by a string key passed to
 * ContactSorter.compareNameStr. The key is the display name with the uin appended, so two entries
 * that share a name still get different keys.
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

  public BuddyNameComparator(AllBuddyListAdapter paramAllBuddyListAdapter)
  {
    this.adapter = paramAllBuddyListAdapter;
  }

  private String getSortKey(Entity paramEntity)
  {
    String str;
    if ((paramEntity instanceof Friends))
    {
      Friends localFriends = (Friends)paramEntity;
      // Example: a friend shown as "Ann" with uin 123 gets the key "Ann123".
      str = ContactUtils.getFriendName(localFriends) + localFriends.uin;
    }
    else
    {
      // Any entity that is not a Friends is cast to PublicAccountInfo, so another Entity subtype
      // throws ClassCastException here.
      PublicAccountInfo localPublicAccountInfo = (PublicAccountInfo)paramEntity;
      str = localPublicAccountInfo.name + String.valueOf(localPublicAccountInfo.uin);
    }
    return str;
  }

  @Override
  public int compare(Entity paramEntity1, Entity paramEntity2)
  {
    String str1 = getSortKey(paramEntity1);
    String str2 = getSortKey(paramEntity2);
    return ContactSorter.compareNameStr(str1, str2);
  }
}
