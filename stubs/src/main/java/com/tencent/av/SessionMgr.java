// Stands in for the session table of the call engine (not in this build): the engine files its
// calls here; without it the table stays empty.
package com.tencent.av;

import com.tencent.av.app.SessionInfo;

import java.util.HashMap;

/** The call sessions of the process, by session id ("type-uin"); any one of them is the main one. */
public class SessionMgr {
	private static final SessionMgr instance = new SessionMgr();

	private final HashMap<String, SessionInfo> sessions = new HashMap<String, SessionInfo>();

	public static SessionMgr getInstance() {
		return instance;
	}

	/** The id of a session: its type and uin, then any extra numbers, joined by "-". */
	public static String buildSessionId(int type, String uin, int[] extra) {
		StringBuilder sb = new StringBuilder().append(type).append('-').append(uin);
		for (int e : extra)
			sb.append('-').append(e);
		return sb.toString();
	}

	public synchronized SessionInfo getSession(String id) {
		return sessions.get(id);
	}

	/** The main session; an empty one (uin type -1) while there is none. */
	public synchronized SessionInfo getMainSession() {
		return sessions.isEmpty() ? new SessionInfo() : sessions.values().iterator().next();
	}

	/** Files a session under a new id; returns false when there is no session under the old one. */
	public synchronized boolean changeSessionId(String oldId, String newId) {
		SessionInfo info = sessions.remove(oldId);
		if (info == null)
			return false;
		sessions.put(newId, info);
		return true;
	}
}
