package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the SecMsgSession table (see Entity); its fields are the columns that callers read and write.
 */
public class SecMsgSession extends Entity {
	public String id;
	public boolean isOpen;
	public boolean isShield;
	public int msgCount;
	public long paperId;
	public String receiverUin;
	public String subject;
	public int unreadCount;
}
