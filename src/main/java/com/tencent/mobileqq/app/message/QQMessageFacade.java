package com.tencent.mobileqq.app.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.MessageForSecretFile;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The current account's messages. Each conversation (a uin and a type: 0 friend, 1 troop, 3000
 * discussion, 1001 nearby hello, 1009 box ...) keeps its messages in the MessageRecord table that
 * MessageRecord.getTableName names, rows of several types of one uin told apart by istroop. The
 * data-line (the account's own devices) records stand in the DataLineMsgRecord table.
 *
 * A message that came in and was not read (issend 0, isread 0) is unread. The last message of each
 * conversation is kept in memory as a Message with its unread count. Observers hear of every
 * message added (the record) and every change of a conversation.
 */
public class QQMessageFacade extends Observable implements mqq.manager.Manager {
	private static final String TAG = "QQMessageFacade";

	/** The last message of a conversation as the lists show it. */
	public static class Message extends MessageRecord {
		/** The unread messages of the conversation. */
		public int unReadNum;
		/** The sender's name as shown. */
		public String nickName;
		public String msgContent;
		public String pttUrl;
		public int fileType = -1;
		public long fileSize;
		public String actMsgContentValue;
		public long shareAppID;
		/** The text with its emoticons, when it has any. */
		public CharSequence emoMsg;
		public String emoRecentMsg;
		/** Whether the last message is the peer's: the account's messages before it got an answer. */
		public boolean hasReply;

		/** The message's text. */
		public String getMsgbody() {
			return msg;
		}

		void copyFrom(MessageRecord r) {
			setId(r.getId());
			extraflag = r.extraflag;
			frienduin = r.frienduin;
			isread = r.isread;
			issend = r.issend;
			istroop = r.istroop;
			msg = r.msg;
			msgData = r.msgData;
			msgId = r.msgId;
			msgUid = r.msgUid;
			msgseq = r.msgseq;
			msgtype = r.msgtype;
			selfuin = r.selfuin;
			senderuin = r.senderuin;
			shmsgseq = r.shmsgseq;
			time = r.time;
			uniseq = r.uniseq;
			versionCode = r.versionCode;
			vipBubbleID = r.vipBubbleID;
			hasReply = r.issend == 0;
			// What the lists' summaries (MsgUtils.setMessageBody) tell a message's kind by: 1 a picture, 2 a
			// voice message (its file leads its text; its length is measured again), 0 a file, -1 any other.
			fileType = r.msgtype == -2000 ? 1 : r.msgtype == -2002 ? 2 : r.msgtype == -2005 ? 0 : -1;
			pttUrl = fileType == 2 ? com.tencent.mobileqq.transfile.TransfileUtile.analysisTransFileProtocolData(r.msg)[0] : null;
			fileSize = 0L;
		}
	}

	/** The data-line records, by what the file transfers know of them. */
	public class DataLineDB {
		private final RecordDao dao = new RecordDao();

		public RecordDao getRecordDao() {
			return dao;
		}
	}

	/** Reads and writes data-line records. */
	public class RecordDao {
		public DataLineMsgRecord findRecord(long sessionId) {
			return (DataLineMsgRecord) em.find(DataLineMsgRecord.class, "sessionid=?",
					new String[] { String.valueOf(sessionId) });
		}

		/** Marks the record's file as transferred in full. */
		public void markTransferred(long msgId) {
			DataLineMsgRecord r = getDataLineMsgRecord(msgId);
			if (r != null) {
				r.issuc = true;
				r.progress = 1.0f;
				r.fileMsgStatus = 0;
				r.bIsTransfering = false;
				em.update(r);
				notifyChanged(r);
			}
		}

		public void updateServerPath(long msgId, String serverPath, String md5) {
			DataLineMsgRecord r = getDataLineMsgRecord(msgId);
			if (r != null) {
				r.serverPath = serverPath;
				r.md5 = md5;
				em.update(r);
			}
		}

		/** As above, with the md5 as bytes, kept in hex. */
		public void updateServerPath(long msgId, String serverPath, byte[] md5) {
			updateServerPath(msgId, serverPath, md5 == null ? null : hex(md5));
		}
	}

	/** The data-line records of one of the account's devices. */
	public class DatalineMessageManager {
		private final int devType;

		DatalineMessageManager(int devType) {
			this.devType = devType;
		}

		/** Clears a record's failed state so its file can be sent again. */
		public void updateFileMsgStatus(long msgId) {
			DataLineMsgRecord r = getDataLineMsgRecord(msgId);
			if (r != null) {
				r.fileMsgStatus = 0;
				r.issuc = true;
				em.update(r);
				notifyChanged(r);
			}
		}
	}

	/**
	 * The messages on their way: a message is being sent while its key (uniseq, friend uin and
	 * istroop joined) stands in MessageCache.getMsgSending().
	 */
	public static class MsgSendingCache {
		public boolean isSending(MessageRecord r) {
			return r != null && MessageCache.getMsgSending().contains(r.uniseq + r.frienduin + r.istroop);
		}
	}

	private final MsgSendingCache msgSendingCache = new MsgSendingCache();

	public MsgSendingCache getMsgSendingCache() {
		return msgSendingCache;
	}

	public QQAppInterface app;
	/** The unread messages over every conversation, as of the last count. */
	public int unreadCount;
	public final DataLineDB dataLineDB = new DataLineDB();

	private final EntityManager em;
	private final HashMap<String, Message> lastMessages = new HashMap<String, Message>();
	private final AtomicLong nextUniseq = new AtomicLong(System.currentTimeMillis() * 1000L);

	private final BaseMessageManager messageManager = new BaseMessageManager();

	/** The manager of the messages of a conversation type (0 friend, 1 troop, 3000 discussion). */
	public BaseMessageManager getMessageManager(int type) {
		return messageManager;
	}

	public QQMessageFacade(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
	}

	private static String key(String uin, int type) {
		return uin + "&" + type;
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
		}
		return sb.toString();
	}

	private void notifyChanged(Object what) {
		setChanged();
		notifyObservers(what);
	}

	/** Tells the observers that the messages changed, without naming one. */
	public void notifyChanged() {
		notifyChanged(null);
	}

	private SQLiteDatabase db() {
		return app.getWritableDatabase();
	}

	// ---- reading a conversation

	/** The messages of a conversation, oldest first; empty when it has none. */
	public List<MessageRecord> getMessageList(String uin, int type) {
		return query(MessageRecord.class, uin, type, null, null, null);
	}

	private List query(Class cls, String uin, int type, String where, String[] args, String limit) {
		if (uin == null) {
			return new ArrayList();
		}
		String selection = "istroop=?" + (where == null ? "" : " AND " + where);
		ArrayList<String> all = new ArrayList<String>();
		all.add(String.valueOf(type));
		if (args != null) {
			all.addAll(Arrays.asList(args));
		}
		List list = em.query(cls, MessageRecord.getTableName(uin, type), false, selection,
				all.toArray(new String[all.size()]), null, null, "time asc, _id asc", limit);
		return list == null ? new ArrayList() : list;
	}

	public List getAllMessages(String uin, int type) {
		return getMessageList(uin, type);
	}

	/** The messages of a conversation as chat messages, oldest first. */
	public List<ChatMessage> getMessages(String uin, int type) {
		return query(ChatMessage.class, uin, type, null, null, null);
	}

	public List getChatMessageList(String uin, int type) {
		// The system message conversation holds structured system messages, read as such.
		if (com.tencent.mobileqq.app.AppConstants.SYSTEM_MSG_UIN.equals(uin)) {
			return query(com.tencent.mobileqq.systemmsg.MessageForSystemMsg.class, uin, type, null, null, null);
		}
		return getMessages(uin, type);
	}

	/** The messages of the conversation whose msgtype is one of types, at most limit of them. */
	public List queryMessagesByTypes(String uin, int type, int[] types, int limit) {
		if (types == null || types.length == 0) {
			return new ArrayList();
		}
		StringBuilder in = new StringBuilder("msgtype IN (");
		String[] args = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			in.append(i == 0 ? "?" : ",?");
			args[i] = String.valueOf(types[i]);
		}
		in.append(")");
		return query(MessageRecord.class, uin, type, in.toString(), args, String.valueOf(limit));
	}

	public MessageRecord getMessageByUniseq(String uin, int type, long uniseq) {
		List l = query(MessageRecord.class, uin, type, "uniseq=?", new String[] { String.valueOf(uniseq) }, "1");
		return l.isEmpty() ? null : (MessageRecord) l.get(0);
	}

	public MessageRecord queryMsgItemByUniseq(String uin, int type, long uniseq) {
		return getMessageByUniseq(uin, type, uniseq);
	}

	public MessageRecord queryMessage(String uin, int type, long uniseq) {
		return getMessageByUniseq(uin, type, uniseq);
	}

	/**
	 * The chat message that a stored record stands for, whose data its row shows (a secret file's
	 * row reads the file's state from it): the record itself; null for none.
	 */
	public MessageRecord getRelatedMessage(MessageRecord r) {
		return r;
	}

	/** The newest stored message of a conversation, or null. */
	public MessageRecord getLastMessageRecord(String uin, int type) {
		if (uin == null) {
			return null;
		}
		List list = em.query(MessageRecord.class, MessageRecord.getTableName(uin, type), false, "istroop=?",
				new String[] { String.valueOf(type) }, null, null, "time desc, _id desc", "1");
		return list == null ? null : (MessageRecord) list.get(0);
	}

	/**
	 * The last message of a conversation with its unread count; never null: a conversation without
	 * messages gives an empty Message of that uin and type.
	 */
	public synchronized Message getLastMessage(String uin, int type) {
		String k = key(uin, type);
		Message m = lastMessages.get(k);
		if (m == null) {
			m = new Message();
			m.frienduin = uin;
			m.istroop = type;
			MessageRecord r = getLastMessageRecord(uin, type);
			if (r != null) {
				m.copyFrom(r);
			}
			m.unReadNum = countUnread(uin, type);
			lastMessages.put(k, m);
		}
		return m;
	}

	public Message getMessage(String uin, int type) {
		return getLastMessage(uin, type);
	}

	public Message getOrCreateMessage(String uin, int type) {
		return getLastMessage(uin, type);
	}

	// ---- unread counts

	private int countUnread(String uin, int type) {
		if (uin == null) {
			return 0;
		}
		Cursor c = em.queryCursor(false, MessageRecord.getTableName(uin, type), new String[] { "count(*)" },
				"istroop=? AND isread=0 AND issend=0", new String[] { String.valueOf(type) }, null, null, null, null);
		return count(c);
	}

	private static int count(Cursor c) {
		if (c == null) {
			return 0;
		}
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** The message tables of the account. */
	private List<String> messageTables() {
		ArrayList<String> tables = new ArrayList<String>();
		Cursor c = null;
		try {
			c = db().rawQuery("select name from sqlite_master where type=? and name like ?", new String[] { "table", "mr\\_%" });
			while (c != null && c.moveToNext()) {
				tables.add(c.getString(0));
			}
		} catch (Exception e) {
			QLog.w(TAG, 1, "listing message tables failed " + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return tables;
	}

	/** Unread messages over every table, of the given types only when types is not null. */
	private int countAllUnread(int[] types) {
		int total = 0;
		for (String table : messageTables()) {
			String where = "isread=0 AND issend=0";
			String[] args = null;
			if (types != null) {
				StringBuilder in = new StringBuilder(" AND istroop IN (");
				args = new String[types.length];
				for (int i = 0; i < types.length; i++) {
					in.append(i == 0 ? "?" : ",?");
					args[i] = String.valueOf(types[i]);
				}
				where += in.append(")").toString();
			}
			try {
				total += count(db().query(table, new String[] { "count(*)" }, where, args, null, null, null));
			} catch (Exception e) {
				QLog.w(TAG, 1, "counting " + table + " failed " + e);
			}
		}
		return total;
	}

	public int getUnreadCount(String uin, int type) {
		return getLastMessage(uin, type).unReadNum;
	}

	public int getUnreadMsgCount(String uin, int type) {
		return getUnreadCount(uin, type);
	}

	/** The unread messages of every conversation; unreadCount is set to it. */
	public int getUnreadMsgsNum() {
		unreadCount = countAllUnread(null);
		return unreadCount;
	}

	public int getUnreadCount() {
		return getUnreadMsgsNum();
	}

	/** Unread messages from friends. */
	public int getUnreadC2C() {
		return countAllUnread(new int[] { 0 });
	}

	/** Unread hellos from people nearby. */
	public int getLbsHelloUnreadCount() {
		return countAllUnread(new int[] { 1001 });
	}

	/** Unread messages of the message box. */
	public int getBoxUnreadCount() {
		return countAllUnread(new int[] { 1009 });
	}

	/** Marks every message of a conversation read. */
	public synchronized void setReaded(String uin, int type) {
		if (uin == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("isread", Integer.valueOf(1));
		String table = MessageRecord.getTableName(uin, type);
		if (em.tableExists(table)) {
			db().update(table, v, "istroop=? AND isread=0", new String[] { String.valueOf(type) });
		}
		Message m = lastMessages.get(key(uin, type));
		if (m != null) {
			m.unReadNum = 0;
			m.isread = true;
		}
		getUnreadMsgsNum();
		notifyChanged(getLastMessage(uin, type));
	}

	/** Marks the messages of a conversation up to time read (another client of the account read them). */
	public synchronized void setReaded(String uin, int type, long time) {
		String table = MessageRecord.getTableName(uin, type);
		if (uin == null || !em.tableExists(table)) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("isread", Integer.valueOf(1));
		db().update(table, v, "istroop=? AND isread=0 AND time<=?", new String[] { String.valueOf(type), String.valueOf(time) });
		lastMessages.remove(key(uin, type));
	}

	public void clearUnread(String uin, int type) {
		setReaded(uin, type);
	}

	public synchronized void clearAllUnread() {
		ContentValues v = new ContentValues();
		v.put("isread", Integer.valueOf(1));
		for (String table : messageTables()) {
			db().update(table, v, "isread=0", null);
		}
		for (Message m : lastMessages.values()) {
			m.unReadNum = 0;
			m.isread = true;
		}
		unreadCount = 0;
		notifyChanged(null);
	}

	public void clearDatalineUnread() {
		if (em.tableExists(DataLineMsgRecord.tableName())) {
			ContentValues v = new ContentValues();
			v.put("isread", Integer.valueOf(1));
			db().update(DataLineMsgRecord.tableName(), v, "isread=0", null);
		}
		notifyChanged(null);
	}

	// ---- writing

	/**
	 * Stores a message in its conversation; the record gets a uniseq if it has none, and its row id
	 * as msgId when it has none. The conversation's recent entry takes its time; the observers hear
	 * of the record and of the entry. Returns the msgId, 0 when it could not be stored.
	 */
	public long addMessage(MessageRecord r, String selfUin) {
		if (r == null || r.frienduin == null) {
			return 0L;
		}
		r.selfuin = selfUin;
		if (r.time == 0) {
			r.time = System.currentTimeMillis() / 1000L;
		}
		if (r.uniseq == 0) {
			r.uniseq = nextUniseq.incrementAndGet();
		}
		if (r.isSendFromLocal()) {
			r.isread = true;
		}
		em.persist(r);
		if (r.getId() == -1L) {
			return 0L;
		}
		if (r.msgId == 0) {
			r.msgId = r.getId();
			em.update(r);
		}
		synchronized (this) {
			Message m = lastMessages.get(key(r.frienduin, r.istroop));
			if (m != null) {
				int unread = m.unReadNum + (!r.isread && r.issend == 0 ? 1 : 0);
				m.copyFrom(r);
				m.unReadNum = unread;
			}
		}
		RecentUser recent = updateRecentUser(r);
		notifyChanged(r);
		if (recent != null) {
			notifyChanged(recent);
		}
		return r.msgId;
	}

	/**
	 * Sets the recent entry of the message's conversation to the message's time when it is newer
	 * (a new entry takes the friend's or troop's name) and saves it; returns it, null when it was
	 * newer already.
	 */
	private RecentUser updateRecentUser(MessageRecord r) {
		com.tencent.mobileqq.app.proxy.RecentUserProxy proxy = app.getProxyManager().getRecentUserProxy();
		RecentUser user = proxy.findRecentUser(r.frienduin, r.istroop);
		if (user == null) {
			user = proxy.getRecentUser(r.frienduin, r.istroop);
			com.tencent.mobileqq.model.FriendManager friends = (com.tencent.mobileqq.model.FriendManager) app.getManager("FRIEND_MANAGER");
			com.tencent.mobileqq.data.Friends friend = r.istroop == 0 && friends != null ? friends.findFriend(r.frienduin) : null;
			com.tencent.mobileqq.data.TroopInfo troop = r.istroop == 1 && friends != null ? friends.getTroopInfo(r.frienduin) : null;
			user.displayName = friend != null ? com.tencent.mobileqq.utils.ContactUtils.getFriendName(friend) : troop != null ? troop.getTroopName() : null;
		} else if (r.time <= user.lastmsgtime) {
			return null;
		}
		user.lastmsgtime = r.time;
		proxy.saveRecentUser(user);
		return user;
	}

	/** Stores the records in order; returns the msgId of the last one (-1 when there is none). */
	public long addMessages(MessageRecord[] records, String selfUin) {
		long last = -1L;
		if (records != null) {
			for (MessageRecord r : records) {
				last = addMessage(r, selfUin);
			}
		}
		return last;
	}

	/** Stores a data-line record; it gets its row id as msgId when it has none. Returns the msgId. */
	public long addMessage(DataLineMsgRecord r) {
		if (r == null) {
			return 0L;
		}
		if (r.time == 0) {
			r.time = System.currentTimeMillis() / 1000L;
		}
		if (r.uniseq == 0) {
			r.uniseq = nextUniseq.incrementAndGet();
		}
		em.persist(r);
		if (r.getId() == -1L) {
			return 0L;
		}
		if (r.msgId == 0) {
			r.msgId = r.getId();
			em.update(r);
		}
		notifyChanged(r);
		return r.msgId;
	}

	/** The stored message of the conversation (uin, type) whose msgId this is; null for none. */
	public MessageRecord getMessageByMsgId(String uin, int type, long msgId) {
		return byMsgId(uin, type, msgId);
	}

	private MessageRecord byMsgId(String uin, int type, long msgId) {
		List l = query(MessageRecord.class, uin, type, "msgId=?", new String[] { String.valueOf(msgId) }, "1");
		return l.isEmpty() ? null : (MessageRecord) l.get(0);
	}

	private void changed(MessageRecord r) {
		synchronized (this) {
			Message m = lastMessages.get(key(r.frienduin, r.istroop));
			if (m != null && m.uniseq == r.uniseq) {
				int unread = m.unReadNum;
				m.copyFrom(r);
				m.unReadNum = unread;
			}
		}
		notifyChanged(r);
	}

	/** Replaces the payload of the message with this msgId. */
	public void updateMsgContent(String uin, int type, long msgId, byte[] data) {
		MessageRecord r = byMsgId(uin, type, msgId);
		if (r != null) {
			r.msgData = data;
			em.update(r);
			changed(r);
		}
	}

	public void updateMessage(String uin, int type, long msgId, byte[] data) {
		updateMsgContent(uin, type, msgId, data);
	}

	public void updateTransMsg(String uin, int type, long msgId, byte[] data) {
		updateMsgContent(uin, type, msgId, data);
	}

	/** Replaces the text (a file's transfer form: path, size or state, type, sent) of the message with this msgId. */
	public void updateTransMsg(String uin, int type, long msgId, String msg) {
		MessageRecord r = byMsgId(uin, type, msgId);
		if (r != null) {
			r.msg = msg;
			em.update(r);
			changed(r);
		}
	}

	/** Replaces the payload of the message with this uniseq. */
	/**
	 * Stores how the send of the message uniseq ended: its extraflag (32768 when it failed) and the
	 * service's code; the observers hear the message changed.
	 */
	public void updateSendState(String uin, int type, long uniseq, int extraflag, int sendFailCode) {
		String table = MessageRecord.getTableName(uin, type);
		if (uin == null || !em.tableExists(table)) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("extraflag", Integer.valueOf(extraflag));
		v.put("sendFailCode", Integer.valueOf(sendFailCode));
		db().update(table, v, "istroop=? AND uniseq=?", new String[] { String.valueOf(type), String.valueOf(uniseq) });
		synchronized (this) {
			Message m = lastMessages.get(key(uin, type));
			if (m != null && m.uniseq == uniseq) {
				m.extraflag = extraflag;
			}
		}
		notifyChanged(getMessageByUniseq(uin, type, uniseq));
	}

	public void updateMsgData(String uin, int type, long uniseq, byte[] data) {
		MessageRecord r = getMessageByUniseq(uin, type, uniseq);
		if (r != null) {
			r.msgData = data;
			em.update(r);
			changed(r);
		}
	}

	/** Writes a secret file's state into its message. */
	public void updateSecretFileStatus(MessageForSecretFile m, int status) {
		SecretFileInfo info = m.secretfileInfo;
		try {
			if (info == null) {
				info = new SecretFileInfo(m.msgData);
				m.secretfileInfo = info;
			}
		} catch (java.io.IOException e) {
			QLog.e(TAG, QLog.USR, "bad secret file data of " + m.uniseq, e);
			return;
		}
		info.status = status;
		updateSecretFileInfo(m, info);
	}

	/** Writes a secret file's state into its message (msgId) of the chat with uin; secret files are sent one to one. */
	public void updateSecretFileStatus(String uin, long msgId, int status) {
		MessageRecord r = byMsgId(uin, 0, msgId);
		if (r == null) {
			return;
		}
		try {
			SecretFileInfo info = new SecretFileInfo(r.msgData);
			info.status = status;
			r.msgData = info.getBytes();
		} catch (java.io.IOException e) {
			QLog.e(TAG, QLog.USR, "bad secret file data of " + r.uniseq, e);
			return;
		}
		em.update(r);
		changed(r);
	}

	/** Gives the message (msgId) of the chat with uin the uniseq it lacked. */
	public void updateUniseq(String uin, int type, long msgId, long uniseq) {
		MessageRecord r = byMsgId(uin, type, msgId);
		if (r != null) {
			r.uniseq = uniseq;
			em.update(r);
			changed(r);
		}
	}

	public void updateSecretFileInfo(MessageForSecretFile m, SecretFileInfo info) {
		m.secretfileInfo = info;
		try {
			m.msgData = info.getBytes();
		} catch (java.io.IOException e) {
			QLog.e(TAG, QLog.USR, "cannot write secret file data of " + m.uniseq, e);
			return;
		}
		updateMsgData(m.frienduin, m.istroop, m.uniseq, m.msgData);
	}

	private void deleteWhere(String uin, int type, String where, String arg) {
		String table = MessageRecord.getTableName(uin, type);
		if (em.tableExists(table)) {
			db().delete(table, "istroop=? AND " + where, new String[] { String.valueOf(type), arg });
		}
	}

	/** Deletes the message with this row id. */
	public void deleteMessage(String uin, int type, long id) {
		if (uin != null) {
			deleteWhere(uin, type, "_id=?", String.valueOf(id));
			refreshSession(uin, type);
		}
	}

	public void deleteMsg(String uin, int type, long msgId) {
		if (uin != null) {
			deleteWhere(uin, type, "msgId=?", String.valueOf(msgId));
			refreshSession(uin, type);
		}
	}

	public void removeMsgByUniseq(String uin, int type, long uniseq) {
		if (uin != null) {
			deleteWhere(uin, type, "uniseq=?", String.valueOf(uniseq));
			refreshSession(uin, type);
		}
	}

	/** Reads the conversation's last message and unread count again and tells the observers. */
	public synchronized void refreshSession(String uin, int type) {
		lastMessages.remove(key(uin, type));
		notifyChanged(getLastMessage(uin, type));
	}

	public void updateSession(String uin, int type) {
		refreshSession(uin, type);
	}

	public void notifyMessageChanged(String uin, int type) {
		refreshSession(uin, type);
	}

	/** Drops every last message kept in memory; they are read again on use. */
	public synchronized void refreshRecentCache() {
		lastMessages.clear();
		notifyChanged(null);
	}

	/** Reads the last messages again (the chat history calls this after a load). */
	public void refresh() {
		refreshRecentCache();
	}

	/** Drops the stored and cached messages of the conversation uin of type. */
	public void clearMessages(String uin, int type) {
		app.getMessageProxy().removeMessages(uin, type);
		app.getMessageProxy().removeCachedMessages(uin, type);
		refreshSession(uin, type);
	}

	/** Takes the conversation uin of type off the recent list. */
	public void clearConversation(String uin, int type) {
		app.getRecentProxy().remove(uin, type);
	}

	/** Where a cleared conversation's last sequence goes: the roaming message handler, which drops the server's copy up to it. */
	public com.tencent.mobileqq.app.MessageHandler getSeqStore() {
		return app.getMessageHandler().getRoamMessageHandler();
	}

	public void clearCache() {
		synchronized (this) {
			lastMessages.clear();
		}
	}

	/** Names the sender of a box conversation's last message (the box lists one line a sender). */
	public synchronized void updateSpecialBoxSender(String boxUin, int type, String senderUin, String nickName) {
		Message m = getLastMessage(boxUin, type);
		m.senderuin = senderUin;
		m.nickName = nickName;
		notifyChanged(m);
	}

	/** Removes the recent-user row with this row id. */
	public void removeRecentUser(long id) {
		em.remove(RecentUser.class, "_id=?", new String[] { String.valueOf(id) });
		notifyChanged(null);
	}

	/** Logs a use of a conversation for statistics. */
	public void reportEvent(String uin, int type) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, "event " + uin + " " + type);
		}
	}

	// ---- data line

	/** The data-line proxy of one of the account's devices (0 the computer, 1 the second device). */
	public DataLineMsgProxy getDataLineMsgProxy(int devType) {
		return app.getProxyManager().getDefaultProxy(devType);
	}

	public DatalineMessageManager getDatalineMessageManager(int devType) {
		return new DatalineMessageManager(devType);
	}

	public DataLineMsgRecord getDataLineMsgRecord(long msgId) {
		return (DataLineMsgRecord) em.find(DataLineMsgRecord.class, "msgId=?", new String[] { String.valueOf(msgId) });
	}

	// ---- text

	/**
	 * The place a map link names: {latitude, longitude, name} from a maps link with a
	 * "q=lat,lon (name)" or "ll=lat,lon" parameter, or null when the text is no such link.
	 */
	public static String[] parseFromGoogleMapUrl(String text) {
		if (text == null || !text.startsWith("http") || text.indexOf("maps") < 0) {
			return null;
		}
		Uri uri = Uri.parse(text.trim());
		String q = uri.getQueryParameter("q");
		if (q == null) {
			q = uri.getQueryParameter("ll");
		}
		if (q == null) {
			return null;
		}
		String name = "";
		int open = q.indexOf('(');
		if (open >= 0) {
			int close = q.indexOf(')', open);
			name = q.substring(open + 1, close > open ? close : q.length());
			q = q.substring(0, open).trim();
		}
		String[] ll = q.split(",");
		if (ll.length != 2) {
			return null;
		}
		try {
			Double.parseDouble(ll[0].trim());
			Double.parseDouble(ll[1].trim());
		} catch (NumberFormatException e) {
			return null;
		}
		return new String[] { ll[0].trim(), ll[1].trim(), name };
	}

	@Override
	public void onDestroy() {
		deleteObservers();
		clearCache();
		em.close();
	}
}
