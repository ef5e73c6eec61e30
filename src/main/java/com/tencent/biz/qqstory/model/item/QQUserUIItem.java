package com.tencent.biz.qqstory.model.item;

/**
 * A story user as the screens show one: union id, uin, nickname, whether a VIP author, and whether
 * the signed-in user follows it (isSubscribe 1, 0 not, -1 not known yet).
 */
public class QQUserUIItem {
	public String uid;
	public String qq;
	public String nickName;
	public String remark;
	public String headUrl;
	/** The badge of a verified author. */
	public String symbolUrl;
	public boolean isVip;
	public int isSubscribe = -1;

	public String getUnionId() {
		return uid;
	}
}
