/*
 * Orders TroopInfo entries so that troops with a larger stored activity time come first, and equal
 * times fall back to comparing spelled-out troop names. Times are read from SharedPreferences
 * named after the current uin, and ChnToSpell is prepared in the constructor before any
 * comparison.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobileqq.adapter.ForwardTroopListAdapter;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.Comparator;

public class TroopNameComparator implements Comparator
{
    final ForwardTroopListAdapter adapter;
    
    private SharedPreferences prefs;
    
    public TroopNameComparator(ForwardTroopListAdapter adapter)
    {
        this.adapter = adapter;
        prefs = adapter.context
            .getSharedPreferences(adapter.appInterface.getCurrentUin(), Context.MODE_PRIVATE);
        ChnToSpell.prepare(adapter.context);
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareTroops((TroopInfo) obj1, (TroopInfo) obj2);
    }

    public int compareTroops(TroopInfo info1, TroopInfo info2)
    {
        int result = 1;
        // The key is the current uin followed by the troop uin; a missing entry reads as 1, so two
        // unseen troops tie and are ordered by name.
        long activeTime1 = prefs.getLong(adapter.appInterface
                .getCurrentUin() + info1.troopuin, 1) ;
        long activeTime2 = prefs.getLong(adapter.appInterface
                .getCurrentUin() + info2.troopuin, 1);
        if (activeTime1 == activeTime2) {
            String spell1 = ChnToSpell.toSpell(info1.troopname, 1);
            String spell2 = ChnToSpell.toSpell(info2.troopname, 1);
            result = spell1.compareTo(spell2);
        }
        else {
            // Times sort in descending order: 200 against 100 gives -1, while 100 against 200
            // keeps the initial result of 1.
            if (activeTime1 > activeTime2) {
                return -1;
            }
        }
        return result;
    }
}
