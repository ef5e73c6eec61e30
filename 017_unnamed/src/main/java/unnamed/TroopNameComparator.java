/*
 * Orders troops by a long stored per troop in the account's shared preferences, largest first,
 * breaking ties by the mode 1 spell codes of the troop names in ascending order.
 */
package unnamed;

import android.content.SharedPreferences;

import com.tencent.mobileqq.adapter.ForwardTroopListAdapter;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.Comparator;

public class TroopNameComparator implements Comparator<TroopInfo>
{
  private SharedPreferences sharedPrefs;
  final ForwardTroopListAdapter adapter;

  public TroopNameComparator(ForwardTroopListAdapter adapter)
  {
    this.adapter = adapter;
    // The preferences file is named after the account and opened with mode 0, which is private;
    // the spell database is initialised here so compare can call MakeSpellCode.
    this.sharedPrefs = adapter.context.getSharedPreferences(adapter.app.getAccount(), 0);
    ChnToSpell.initChnToSpellDB(adapter.context);
  }

  @Override
  public int compare(TroopInfo troopInfo1, TroopInfo troopInfo2)
  {
    // Keys join the account and the troop uin, and a missing key counts as 1; values 5 and 1
    // return -1, putting the first troop ahead.
    long l1 = this.sharedPrefs.getLong(this.adapter.app.getAccount() + troopInfo1.troopuin, 1L);
    long l2 = this.sharedPrefs.getLong(this.adapter.app.getAccount() + troopInfo2.troopuin, 1L);
    if (l1 == l2)
      return ChnToSpell.MakeSpellCode(troopInfo1.troopname, 1)
              .compareTo(ChnToSpell.MakeSpellCode(troopInfo2.troopname, 1));
    if (l1 > l2)
      return -1;
    return 1;
  }
}
