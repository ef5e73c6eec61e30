/*
 * Comparator that orders troops by a long stored per troop in shared preferences, highest first.
 * When the stored values are equal, it orders them by the spelling code of the troop name.
 */
package unnamed;

import android.content.SharedPreferences;

import com.tencent.mobileqq.adapter.TroopListAdapter;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.Comparator;

public class TroopSortComparator
        implements Comparator<TroopInfo> {
    final TroopListAdapter adapter;
    private SharedPreferences prefs;

    public TroopSortComparator(TroopListAdapter adapter) {
        this.adapter = adapter;
        // The preferences file is named by keyProvider.getKeyPrefix(), and each key is that same
        // prefix followed by the troopuin.
        prefs = this.adapter.context.getSharedPreferences(
                this.adapter.keyProvider.getKeyPrefix(), 0);
        // The spelling database is set up here, before any compare call uses MakeSpellCode.
        ChnToSpell.initChnToSpellDB(adapter.context);
    }

    @Override
    public int compare(TroopInfo info1, TroopInfo info2) {
        int result = 1;
        // A troop with no stored value counts as 1. For example, a troop stored at 5 sorts before
        // an unstored one, and two unstored troops fall back to name order.
        long num1 = this.prefs.getLong(this.adapter.keyProvider.getKeyPrefix()
                + info1.troopuin, 1L);
        long num2 = this.prefs.getLong(this.adapter.keyProvider.getKeyPrefix()
                + info2.troopuin, 1L);

        // Higher stored value first; equal values are ordered by the spelling of the troop name
        if (num1 == num2) {
            result = ChnToSpell.MakeSpellCode(info1.troopname, 1).compareTo(
                    ChnToSpell.MakeSpellCode(info2.troopname, 1));
        } else if (num1 > num2) {
            result = -1;
        }

        return result;
    }

}
