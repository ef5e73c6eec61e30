package unnamed;

import com.tencent.mobileqq.app.ContactSorter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;

/**
 * ContactSorter.sortFriends's order of friends: by the compare code and spelling that
 * ContactSorter.prepareForComparing stored in each.
 */
public class FriendsComparator implements Comparator<Entity>
{
	@Override
	public int compare(Entity first, Entity second)
	{
		Friends a = (Friends) first;
		Friends b = (Friends) second;
		return ContactSorter.compare(a.mComparePartInt, a.mCompareSpell, b.mComparePartInt, b.mCompareSpell);
	}
}
