/*
 * Orders troops so those with a higher stored per-account value come first, breaking ties by the
 * spelled form of the troop name. Values are read from a preferences file named after the account.
 * The spelling database is set up in the constructor, before any compare.
 */
package unnamed;

import android.content.SharedPreferences;

import com.tencent.mobileqq.adapter.TroopListAdapter;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.Comparator;

public class TroopNameComparator
  implements Comparator<TroopInfo>
{
  final TroopListAdapter adapter;
  private SharedPreferences preferences;
  
  public TroopNameComparator(TroopListAdapter paramTroopListAdapter)
  {
    this.adapter = paramTroopListAdapter;
    // Mode 0 is Context.MODE_PRIVATE.
    this.preferences = paramTroopListAdapter.context.getSharedPreferences(paramTroopListAdapter.app.getAccount(), 0);
    // Must run before compare, which calls MakeSpellCode.
    ChnToSpell.initChnToSpellDB(paramTroopListAdapter.context);
  }
  
  @Override
  public int compare(TroopInfo paramTroopInfo1, TroopInfo paramTroopInfo2)
  {
    int i = 1;
    // The key is the account followed by the troop uin; a troop with no stored value counts as 1.
    long l1 = this.preferences.getLong(this.adapter.app.getAccount() + paramTroopInfo1.troopuin, 1L);
    long l2 = this.preferences.getLong(this.adapter.app.getAccount() + paramTroopInfo2.troopuin, 1L);
    // higher stored value first, equal values ordered by spelling of the name
    if (l1 == l2) {
      i = ChnToSpell.MakeSpellCode(paramTroopInfo1.troopname, 1).compareTo(ChnToSpell.MakeSpellCode(paramTroopInfo2.troopname, 1));
    } else if (l1 > l2) {
      // Example: stored values 5 and 2 return -1, so the first troop sorts before the second; 2
      // and 5 leave i at 1.
      i = -1;
    }
    return i;
  }
}
