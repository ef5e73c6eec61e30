package com.tencent.biz.qqstory.pgc.model;

/** A story user as the info cards show them: uin, nickname, the remark the signed-in user gave them, and their description. */
public class UserInfo {
	public long uid;
	/** The story service's id of the user. */
	public String unionId;
	/** Which card the user gets: 1 a VIP author (their own card), -5 the signed-in user's own card. */
	public int type;
	public String headUrl;
	/** The badge of a verified author. */
	public String authTypeIcon;
	public String nick;
	public String remark;
	public String desc;
	/** How many users follow them. */
	public long subscribeCount;
	/** Whether the signed-in user follows them. */
	public boolean isSubscribe;

	@Override
	public String toString() {
		return "UserInfo{uid=" + uid + ", nick=" + nick + ", remark=" + remark + ", desc=" + desc + '}';
	}
}
