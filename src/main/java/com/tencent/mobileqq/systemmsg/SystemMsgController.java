package com.tencent.mobileqq.systemmsg;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.HashMap;
import java.util.HashSet;

import tencent.mobileim.structmsg.structmsg;

/**
 * The state of the system message screen while it is open: the message the user last opened
 * (cached under msg_seq + msg_type until the screen it opened is done with it), the messages read
 * there, the messages not dealt with yet, and whether the list is complete. One for the process; init starts it afresh for an
 * account, release lets it go when the screen is finished.
 */
public class SystemMsgController
{
	private static SystemMsgController instance;

	private QQAppInterface app;
	private final HashMap<Long, structmsg.StructMsg> cachedMsgs = new HashMap<Long, structmsg.StructMsg>();
	private final HashSet<Long> readMsgIds = new HashSet<Long>();
	private final HashSet<Long> newMsgKeys = new HashSet<Long>();
	private structmsg.StructMsg currentMsg;
	private boolean listComplete;
	/** True while a screen that the system message list opened is in front. */
	private boolean childScreenOpen;

	public static synchronized SystemMsgController getInstance()
	{
		if (instance == null) {
			instance = new SystemMsgController();
		}
		return instance;
	}

	/** Starts afresh for the account of app; pageFrom is the page the list starts on (0 the first). */
	public synchronized void init(QQAppInterface app, int pageFrom)
	{
		this.app = app;
		this.cachedMsgs.clear();
		this.currentMsg = null;
		this.readMsgIds.clear();
		this.listComplete = false;
		this.childScreenOpen = false;
	}

	public synchronized void release()
	{
		this.app = null;
		this.cachedMsgs.clear();
		this.currentMsg = null;
		this.readMsgIds.clear();
		this.childScreenOpen = false;
	}

	/** Keeps msg under key (msg_seq + msg_type) for the screen that is opened with it. */
	public synchronized void cacheMsg(Long key, structmsg.StructMsg msg)
	{
		if (key != null && msg != null) {
			this.cachedMsgs.put(key, msg);
			this.currentMsg = msg;
		}
	}

	/** The message cached last: the one that the screen just opened from the list deals with. */
	public synchronized structmsg.StructMsg getCurrentMsg()
	{
		return this.currentMsg;
	}

	/** The message kept under key, or null. */
	public synchronized structmsg.StructMsg getCachedMsg(long key)
	{
		return this.cachedMsgs.get(Long.valueOf(key));
	}

	/** A message (key msg_seq + msg_type) came that the user has not dealt with yet. */
	public synchronized void addNewMsg(long key)
	{
		this.newMsgKeys.add(Long.valueOf(key));
	}

	/**
	 * The message under key is being dealt with, so it is no longer new. Its cached copy stays
	 * for the screen opened with it.
	 */
	public synchronized void removeMsg(long key)
	{
		this.newMsgKeys.remove(Long.valueOf(key));
	}

	public synchronized int getNewMsgCount()
	{
		return this.newMsgKeys.size();
	}

	/** The stored message msgId was opened, so it counts as read. */
	public synchronized void markRead(long msgId)
	{
		this.readMsgIds.add(Long.valueOf(msgId));
	}

	public synchronized boolean isRead(long msgId)
	{
		return this.readMsgIds.contains(Long.valueOf(msgId));
	}

	/**
	 * Whether the list is complete, so that no further page is asked for: set once a page request
	 * brought nothing more for the account of app.
	 */
	public synchronized boolean hasNextPage(QQAppInterface app)
	{
		return this.listComplete || app == null || app != this.app;
	}

	public synchronized void setListComplete(boolean complete)
	{
		this.listComplete = complete;
	}

	public synchronized void onStartActivity()
	{
		this.childScreenOpen = true;
	}

	/** The list screen closes: the messages it cached were for the screens it opened. */
	public synchronized void onFinish()
	{
		this.childScreenOpen = false;
		this.cachedMsgs.clear();
		this.currentMsg = null;
	}

	public synchronized boolean isChildScreenOpen()
	{
		return this.childScreenOpen;
	}
}
