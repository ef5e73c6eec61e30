package com.tencent.mobileqq.data;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * Stored in the SecMsgSession table (see Entity); its fields are the columns that callers read and write.
 */
public class SecMsgSession extends Entity {
	/** Set on a session this account started; a received one has it clear. */
	public boolean creator;
	public String id;
	public boolean isOpen;
	public boolean isShield;
	public int msgCount;
	public long paperId;
	public String receiverUin;
	public String subject;
	public int unreadCount;

	public boolean isCreator() {
		return creator;
	}

	/** The receiver as the friend list names them (remark, nickname, alias), else the uin. */
	public String getReceiverName(QQAppInterface app) {
		if (receiverUin == null || app == null) {
			return receiverUin;
		}
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			Friends friend = (Friends) em.find(Friends.class, receiverUin);
			String name = friend == null ? null : friend.getFriendNickWithAlias();
			return name == null || name.length() == 0 ? receiverUin : name;
		} finally {
			em.close();
		}
	}
}
