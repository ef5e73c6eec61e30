package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.List;

/** Reads the stored messages of a conversation from the account's database. */
public class MsgProxy
{
	private final QQAppInterface app;

	public MsgProxy(QQAppInterface app)
	{
		this.app = app;
	}

	/** The stored message of the conversation with this uniseq, or null. */
	public MessageRecord queryMessageByUniseq(String uin, int type, long uniseq)
	{
		return app.getMessageFacade().getMessageByUniseq(uin, type, uniseq);
	}

	/** Stores a message in the conversation uin of this type (the record's own fields say the rest). */
	public void addMessage(String uin, int type, MessageRecord r, Object callback, boolean notify, boolean saveNow, boolean fromServer)
	{
		r.frienduin = uin;
		r.istroop = type;
		app.getMessageFacade().addMessage(r, app.getCurrentAccountUin());
	}

	/** All messages of the conversation uin of this type, in time order; null when none can be read. */
	public List<MessageRecord> getMsgList(String uin, int type)
	{
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			return em.rawQuery(MessageRecord.class, MessageRecord.getSqlStatment(uin, type), null);
		} finally {
			em.close();
		}
	}

	/** Deletes every stored message of the conversation uin of this type. */
	public void removeMessages(String uin, int type)
	{
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		try {
			em.drop(MessageRecord.getTableName(uin, type));
		} finally {
			em.close();
		}
	}

	/** Drops the conversation's messages kept in memory; they are read again on use. */
	public void removeCachedMessages(String uin, int type)
	{
		app.getMessageFacade().refreshSession(uin, type);
	}
}
