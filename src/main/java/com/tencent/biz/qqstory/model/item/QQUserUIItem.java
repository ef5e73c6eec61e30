package com.tencent.biz.qqstory.model.item;

/**
 * A story user as the screens show one: union id, user id (uid, the union id the service answers
 * with too), uin, nickname, whether a VIP author, and whether the signed-in user follows it
 * (isSubscribe 1, 0 not, -1 not known yet).
 */
public class QQUserUIItem {
	public String unionId;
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
		return unionId;
	}
}
