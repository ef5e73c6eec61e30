package unnamed;

import com.tencent.mobileqq.app.ContactSorter;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.Entity;

import java.util.Comparator;

/**
 * ContactSorter.sortEntityArray's order of friends, troops, discussions and public accounts: by the
 * compare code and spelling that ContactSorter.prepareForComparing stored in each.
 */
public class EntityComparator implements Comparator<Entity>
{
	@Override
	public int compare(Entity first, Entity second)
	{
		return ContactSorter.compare(rankOf(first), spellOf(first), rankOf(second), spellOf(second));
	}

	private static int rankOf(Entity entity)
	{
		if (entity instanceof Friends)
			return ((Friends) entity).mComparePartInt;
		if (entity instanceof TroopInfo)
			return ((TroopInfo) entity).mComparePartInt;
		if (entity instanceof DiscussionInfo)
			return ((DiscussionInfo) entity).mComparePartInt;
		return ((PublicAccountInfo) entity).mComparePartInt;
	}

	private static String spellOf(Entity entity)
	{
		if (entity instanceof Friends)
			return ((Friends) entity).mCompareSpell;
		if (entity instanceof TroopInfo)
			return ((TroopInfo) entity).mCompareSpell;
		if (entity instanceof DiscussionInfo)
			return ((DiscussionInfo) entity).mCompareSpell;
		return ((PublicAccountInfo) entity).mCompareSpell;
	}
}
