package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

/**
 * A member as OpenTroopMemberListActivity lists it: its uin, the name its row shows (its troop
 * card, else its nick, else its uin) and that name's spelling, by which AliasComparator orders the
 * rows.
 */
public class TroopMemberEntry
{
	public String uin;
	public String displayName;
	public String aliasSortName;

	public TroopMemberEntry(TroopMemberInfo member)
	{
		this.uin = member.memberuin;
		this.displayName = !TextUtils.isEmpty(member.troopnick) ? member.troopnick
				: !TextUtils.isEmpty(member.friendnick) ? member.friendnick : member.memberuin;
		this.aliasSortName = ChnToSpell.MakeSpellCode(this.displayName, ChnToSpell.TYPE_FULL);
	}
}
