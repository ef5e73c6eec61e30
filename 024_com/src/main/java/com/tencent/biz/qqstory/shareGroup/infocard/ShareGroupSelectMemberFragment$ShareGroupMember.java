/*
 * Holds one selectable row of a share group's member list, built from a QQUserUIItem. Both
 * builders copy qq, name, headUrl and uid, then derive pinyin and initials from the name with
 * ChnToSpell. The member search compares these two fields against a lowercased query.
 */
package com.tencent.biz.qqstory.shareGroup.infocard;

import com.tencent.biz.qqstory.base.Copyable;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.List;

public class ShareGroupSelectMemberFragment$ShareGroupMember implements Copyable
{
	public String uid;
	public String qq;
	public String headUrl;
	public String name;
	/**
	 * pinyin and initials come from name through ChnToSpell.toSpell with modes 1 and 2. They are
	 * recomputed whenever name is set by fromUserItem or copy.
	 */
	public String pinyin;
	public String initials;
	/**
	 * Not set by either builder; toggleMemberSelection in the fragment flips it.
	 */
	public boolean selected;

	public static ArrayList<ShareGroupSelectMemberFragment$ShareGroupMember> fromUserItems(List<QQUserUIItem> paramList)
	{
		// A null input list gives an empty list, never null.
		if (paramList == null) {
			return new ArrayList(0);
		}
		// Sized to the input. Each element goes through fromUserItem, which reads its fields, so
		// elements must be non-null.
		ArrayList localArrayList = new ArrayList(paramList.size());
		for (QQUserUIItem localQQUserUIItem : paramList)
		{
			localArrayList.add(fromUserItem(localQQUserUIItem));
		}
		return localArrayList;
	}

	public static ShareGroupSelectMemberFragment$ShareGroupMember fromUserItem(QQUserUIItem paramQQUserUIItem)
	{
		ShareGroupSelectMemberFragment$ShareGroupMember localShareGroupMember = new ShareGroupSelectMemberFragment$ShareGroupMember();
		localShareGroupMember.qq = paramQQUserUIItem.qq;
		localShareGroupMember.name = paramQQUserUIItem.getName();
		localShareGroupMember.headUrl = paramQQUserUIItem.headUrl;
		localShareGroupMember.uid = paramQQUserUIItem.uid;
		localShareGroupMember.pinyin = ChnToSpell.toSpell(localShareGroupMember.name, 1);
		localShareGroupMember.initials = ChnToSpell.toSpell(localShareGroupMember.name, 2);
		return localShareGroupMember;
	}

	@Override
	public void copy(Object paramObject)
	{
		// Anything other than a QQUserUIItem, null included, is ignored and leaves every field
		// unchanged. selected is never reset by a copy.
		if ((paramObject == null) || (!(paramObject instanceof QQUserUIItem))) {
			return;
		}
		QQUserUIItem localQQUserUIItem = (QQUserUIItem)paramObject;
		this.qq = localQQUserUIItem.qq;
		this.name = localQQUserUIItem.getName();
		this.headUrl = localQQUserUIItem.headUrl;
		this.uid = localQQUserUIItem.uid;
		this.pinyin = ChnToSpell.toSpell(this.name, 1);
		this.initials = ChnToSpell.toSpell(this.name, 2);
	}
}
