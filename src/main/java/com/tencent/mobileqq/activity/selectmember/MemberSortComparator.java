package com.tencent.mobileqq.activity.selectmember;

import java.util.Comparator;

/** Orders a troop's members within their index letter by the spelling of the name they show. */
public class MemberSortComparator implements Comparator<SelectMemberActivity.Friend>
{
	final TroopMemberListInnerFrame frame;

	/** The second argument only picks this constructor. */
	public MemberSortComparator(TroopMemberListInnerFrame frame, Object unused)
	{
		this.frame = frame;
	}

	@Override
	public int compare(SelectMemberActivity.Friend first, SelectMemberActivity.Friend second)
	{
		return first.displayNameFullSpell.compareToIgnoreCase(second.displayNameFullSpell);
	}
}
