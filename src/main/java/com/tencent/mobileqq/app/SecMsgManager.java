package com.tencent.mobileqq.app;

import android.content.Context;

import com.tencent.mobileqq.data.SecMsg;
import com.tencent.mobileqq.data.SecMsgSession;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The current account's secret-message sessions and their messages: SecMsgSession and SecMsg rows
 * of the account's database, with the sessions and message lists read so far kept in memory.
 *
 * Requests go to the secret-message server through the message service: a message sent is also
 * kept as a local one (isLocal) of its session, and the inbox's new messages, when the server
 * answers with them (its "sessions" and "msgs" attributes), are kept as rows and wait to be shown.
 *
 * Session states (getSessionState): 0 nothing new, 1 unread messages, 2 shielded.
 */
public class SecMsgManager implements mqq.manager.Manager {
	private static final String TAG = "SecMsgManager";

	private final QQAppInterface app;
	private final EntityManager em;
	private ArrayList<SecMsgSession> sessions;
	private final HashMap<String, ArrayList<SecMsg>> msgLists = new HashMap<String, ArrayList<SecMsg>>();
	private boolean changed;
	private boolean listShown;
	private boolean pending;
	private final BusinessHandler handler;

	public static final String CMD_FETCH_INBOX = "SecretMsgSvc.FetchInbox";
	public static final String CMD_SEND_MSG = "SecretMsgSvc.SendMsg";

	public SecMsgManager(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
		this.handler = new BusinessHandler(app) {
			@Override
			public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data) {
				if (res != null && res.isSuccess() && CMD_FETCH_INBOX.equals(req.serviceCmd)) {
					keepInbox(res.getAttribute("sessions"), res.getAttribute("msgs"));
				} else if (res == null || !res.isSuccess()) {
					QLog.d(TAG, QLog.CLR, req.serviceCmd + " failed");
				}
			}
		};
	}

	/** The inbox the server sent: its new sessions and messages become rows, to be shown. */
	private synchronized void keepInbox(Object newSessions, Object newMsgs) {
		boolean any = false;
		if (newSessions instanceof List) {
			for (Object o : (List) newSessions) {
				if (o instanceof SecMsgSession) {
					em.persist((SecMsgSession) o);
					any = true;
				}
			}
		}
		if (newMsgs instanceof List) {
			for (Object o : (List) newMsgs) {
				if (o instanceof SecMsg) {
					em.persist((SecMsg) o);
					any = true;
				}
			}
		}
		if (any) {
			pending = true;
			changed = true;
			sessions = null;
			msgLists.clear();
		}
	}

	/** Whether secret messages are switched on for the account. */
	public boolean isOpen() {
		return app.getPreferences().getBoolean("sec_msg_open", true);
	}

	/** Switches secret messages on or off for the account. */
	public void setOpen(boolean open) {
		app.getPreferences().edit().putBoolean("sec_msg_open", open).commit();
	}

	// ---- sessions

	public synchronized ArrayList<SecMsgSession> loadSessionList(boolean reload) {
		if (sessions == null || reload) {
			List list = em.query(SecMsgSession.class, null, null, "_id desc");
			sessions = new ArrayList<SecMsgSession>();
			if (list != null) {
				for (Object o : list) {
					sessions.add((SecMsgSession) o);
				}
			}
		}
		return sessions;
	}

	/** A sync or fetch ended: the session list is read again from storage. */
	public void refreshInbox() {
		loadSessionList(true);
	}

	public synchronized ArrayList<SecMsgSession> getSessionList() {
		return loadSessionList(false);
	}

	public synchronized SecMsgSession getSession(String id) {
		if (id == null) {
			return null;
		}
		for (SecMsgSession s : getSessionList()) {
			if (id.equals(s.id)) {
				return s;
			}
		}
		return null;
	}

	public int getSessionState(String id) {
		SecMsgSession s = getSession(id);
		if (s == null) {
			return 0;
		}
		if (s.isShield) {
			return 2;
		}
		return s.unreadCount > 0 ? 1 : 0;
	}

	public synchronized void markSessionRead(String id) {
		SecMsgSession s = getSession(id);
		if (s != null && s.unreadCount != 0) {
			s.unreadCount = 0;
			em.update(s);
			changed = true;
		}
	}

	/** Asks the secret-message server for new messages; its answer comes to the handler. */
	public void fetchInbox() {
		handler.send(handler.createToServiceMsg(CMD_FETCH_INBOX));
	}

	/** Whether messages fetched from the server wait to be shown; asking clears it. */
	public synchronized boolean hasPendingMessages() {
		boolean had = pending;
		pending = false;
		return had;
	}

	/** Blocks (shield) or unblocks a session; returns it, or null when there is no such session. */
	public synchronized SecMsgSession setShield(String id, boolean shield) {
		SecMsgSession s = getSession(id);
		if (s != null && s.isShield != shield) {
			s.isShield = shield;
			em.update(s);
			changed = true;
		}
		return s;
	}

	/** The unread count over all sessions, as the conversation list shows it; "" when none. */
	public String getMsgExtraInfo(Context context) {
		int unread = 0;
		for (SecMsgSession s : getSessionList()) {
			unread += s.unreadCount;
		}
		return unread > 0 ? String.valueOf(unread) : "";
	}

	/** Whether the conversation list must redraw the secret-message entry. */
	public boolean needUpdateConversation() {
		return changed;
	}

	public void onListCreate() {
		listShown = true;
	}

	public void onListResume() {
		loadSessionList(true);
	}

	public void onListDestroy() {
		listShown = false;
		changed = false;
	}

	// ---- messages

	public synchronized ArrayList<SecMsg> loadMessages(String sessionId, boolean reload) {
		if (sessionId == null) {
			return new ArrayList<SecMsg>();
		}
		ArrayList<SecMsg> l = msgLists.get(sessionId);
		if (l == null || reload) {
			List list = em.query(SecMsg.class, "sessionId=?", new String[] { sessionId }, "seq asc");
			l = new ArrayList<SecMsg>();
			if (list != null) {
				for (Object o : list) {
					l.add((SecMsg) o);
				}
			}
			msgLists.put(sessionId, l);
		}
		return l;
	}

	public synchronized ArrayList<SecMsg> getMessages(String sessionId) {
		return loadMessages(sessionId, false);
	}

	/** Adds a message of this account to a session. */
	public synchronized void sendMessage(String sessionId, String content) {
		SecMsgSession s = getSession(sessionId);
		if (s == null || content == null) {
			return;
		}
		ArrayList<SecMsg> list = getMessages(sessionId);
		SecMsg m = new SecMsg();
		m.sessionId = sessionId;
		m.content = content;
		m.isLocal = true;
		m.time = System.currentTimeMillis() / 1000L;
		m.seq = list.isEmpty() ? 1 : list.get(list.size() - 1).seq + 1;
		em.persist(m);
		list.add(m);
		s.msgCount++;
		em.update(s);
		changed = true;
		ToServiceMsg req = handler.createToServiceMsg(CMD_SEND_MSG);
		req.extraData.putString("sessionId", sessionId);
		req.extraData.putString("receiverUin", s.receiverUin);
		req.extraData.putLong("paperId", s.paperId);
		req.extraData.putString("content", content);
		handler.send(req);
	}

	/** Starts a session with the target on the given paper and adds the first message to it. */
	public synchronized void sendMessage(String targetUin, String content, int paperId) {
		SecMsgSession s = new SecMsgSession();
		s.id = UUID.randomUUID().toString();
		s.creator = true;
		s.isOpen = true;
		s.receiverUin = targetUin;
		s.paperId = paperId;
		s.subject = content;
		em.persist(s);
		getSessionList().add(0, s);
		sendMessage(s.id, content);
	}

	public synchronized void clearCache() {
		sessions = null;
		msgLists.clear();
	}

	// ---- statistics (logged only)

	public void reportClick(String action, String arg) {
		report("click", action, arg, null, null, null);
	}

	public void reportAction(String action, String a, String b, String c, String d) {
		report("action", action, a, b, c, d);
	}

	public void reportEvent(String action, String result) {
		reportEvent(action, result, null, null, null);
	}

	public void reportEvent(String action, String a, String b, String c, String d) {
		report("event", action, a, b, c, d);
	}

	private void report(String kind, String action, String a, String b, String c, String d) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, QLog.CLR, kind + " " + action + " " + a + " " + b + " " + c + " " + d);
		}
	}

	@Override
	public void onDestroy() {
		clearCache();
		em.close();
	}
}
