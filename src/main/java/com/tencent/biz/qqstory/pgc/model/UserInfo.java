package com.tencent.biz.qqstory.pgc.model;

/** A story user as the info cards show them: uin, nickname, the remark the signed-in user gave them, and their description. */
public class UserInfo {
	public long uid;
	public String nick;
	public String remark;
	public String desc;
	/** Whether the signed-in user follows them. */
	public boolean isSubscribe;

	@Override
	public String toString() {
		return "UserInfo{uid=" + uid + ", nick=" + nick + ", remark=" + remark + ", desc=" + desc + '}';
	}
}
