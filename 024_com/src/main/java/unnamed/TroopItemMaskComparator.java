/*
 * Both arguments are cast to the item type, so any other object throws ClassCastException.
 */
package unnamed;

import com.tencent.mobileqq.adapter.TroopListAdapter2$TroopListItemWithMask;

import java.util.Comparator;

/**
 * Sorts the troops of a TroopListAdapter2 section: higher rank (mapTroopType) first, then by name.
 */
public class TroopItemMaskComparator implements Comparator
{
	public TroopItemMaskComparator(Object unused)
	{
	}

	public int compare(Object first, Object second)
	{
		TroopListAdapter2$TroopListItemWithMask a = (TroopListAdapter2$TroopListItemWithMask) first;
		TroopListAdapter2$TroopListItemWithMask b = (TroopListAdapter2$TroopListItemWithMask) second;
		if (a.troopType != b.troopType) {
			// b minus a puts larger types first: 2 against 1 gives -1, so type 2 leads.
			return b.troopType - a.troopType;
		}
		// A null name counts as empty, sorting before named troops of equal type.
		String an = a.entity.troopname != null ? a.entity.troopname : "";
		String bn = b.entity.troopname != null ? b.entity.troopname : "";
		return an.compareTo(bn);
	}
}
