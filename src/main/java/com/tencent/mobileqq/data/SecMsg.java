package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the SecMsg table (see Entity); its fields are the columns that callers read and write.
 */
public class SecMsg extends Entity {
	public String content;
	public boolean isLocal;
	public long seq;
	/** For a message this user wrote: 0 sent, 1 still sending, 2 failed to send. */
	public int sendStatus;
	/** The id of the session the message belongs to. */
	public String sessionId;
	public long time;

	public int getSendStatus() {
		return sendStatus;
	}
}
