package unnamed;

import com.tencent.mobileqq.data.CommonlyUsedTroop;

import java.util.Comparator;

/** Sorts the commonly used troops of the troop list newest added first. */
public class CommonlyUsedTroopTimeComparator implements Comparator
{
	public int compare(Object first, Object second)
	{
		int a = ((CommonlyUsedTroop) first).addedTimestamp;
		int b = ((CommonlyUsedTroop) second).addedTimestamp;
		return a < b ? 1 : (a > b ? -1 : 0);
	}
}
