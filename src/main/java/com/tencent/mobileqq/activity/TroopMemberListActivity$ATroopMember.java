package com.tencent.mobileqq.activity;

/**
 * One member as TroopMemberListActivity lists and searches it: the uin, the name shown with its
 * pinyin (full and initials), and the troop nick, remark and friend nick each with their pinyin.
 * The searchable texts are never null (an unset one is ""), so the search can test them at once.
 * matchedName and matchedPinyin hold what the last search matched.
 */
public class TroopMemberListActivity$ATroopMember
{
	public String uin;
	public String displayName;
	/** Pinyin initials of displayName. */
	public String displayNamePyFirst = "";
	/** Full pinyin of displayName; the list is sectioned and sorted by it. */
	public String displayNamePyAll = "";
	public int faceId;

	public String troopNick = "";
	public String troopNickPyAll = "";
	public String troopNickPyFirst = "";
	public String remark = "";
	public String remarkPyAll = "";
	public String remarkPyFirst = "";
	public String friendNick = "";
	public String friendNickPyAll = "";
	public String friendNickPyFirst = "";

	/** The text the last search matched (troop nick, remark, friend nick or uin). */
	public String matchedName = "";
	/** The pinyin the last prefix match was found in; the prefix matches are sorted by it. */
	public String matchedPinyin = "";

	/** The member as EditMemberActivity lists it: name with its full pinyin and initials. */
	public String name = "";
	public String pinyin = "";
	public String pinyinInitials = "";
	/** EditMemberActivity's search texts, lower case (nick and card stay "" there). */
	public String nameMatch = "";
	public String pinyinMatch = "";
	public String initialsMatch = "";
	public String nickMatch = "";
	public String nickPinyinMatch = "";
	public String nickInitialsMatch = "";
	public String cardMatch = "";
	public String cardPinyinMatch = "";
	public String cardInitialsMatch = "";
	/** What EditMemberActivity's last search matched, and the key its prefix matches sort by. */
	public String highlightText = "";
	public String sortKey = "";

	public void setName(String s)
	{
		this.name = text(s);
		this.nameMatch = this.name.toLowerCase();
	}

	public void setPinyin(String s)
	{
		this.pinyin = text(s);
		this.pinyinMatch = this.pinyin.toLowerCase();
	}

	public void setPinyinInitials(String s)
	{
		this.pinyinInitials = text(s);
		this.initialsMatch = this.pinyinInitials.toLowerCase();
	}

	private static String text(String s)
	{
		return s == null ? "" : s;
	}

	public void setDisplayNamePyAll(String s)
	{
		this.displayNamePyAll = text(s);
	}

	public void setTroopNick(String s)
	{
		this.troopNick = text(s);
	}

	public void setTroopNickPyAll(String s)
	{
		this.troopNickPyAll = text(s);
	}

	public void setTroopNickPyFirst(String s)
	{
		this.troopNickPyFirst = text(s);
	}

	public void setRemark(String s)
	{
		this.remark = text(s);
	}

	public void setRemarkPyAll(String s)
	{
		this.remarkPyAll = text(s);
	}

	public void setRemarkPyFirst(String s)
	{
		this.remarkPyFirst = text(s);
	}

	public void setFriendNick(String s)
	{
		this.friendNick = text(s);
	}

	public void setFriendNickPyAll(String s)
	{
		this.friendNickPyAll = text(s);
	}

	public void setFriendNickPyFirst(String s)
	{
		this.friendNickPyFirst = text(s);
	}
}
