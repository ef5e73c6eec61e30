package com.tencent.biz.qqstory.model.item;

/** Names a story user to ask about: by uin, or by union id when the uin is 0. */
public class QQUserUIItem$UserID {
	public final long uin;
	public final String unionId;

	public QQUserUIItem$UserID(long uin, String unionId) {
		this.uin = uin;
		this.unionId = unionId;
	}
}
