package com.tencent.biz.qqstory.model.item;

/** A story user as the screens show one: union id, uin, nickname and whether a VIP author. */
public class QQUserUIItem {
	public String uid;
	public String qq;
	public String nickName;
	public boolean isVip;

	public String getUnionId() {
		return uid;
	}
}
