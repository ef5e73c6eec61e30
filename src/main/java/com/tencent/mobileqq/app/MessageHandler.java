package com.tencent.mobileqq.app;

import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The message business: sends the app's message requests (the callers build them) to the message
 * service; each answer tells the MessageObservers under the type the request names.
 */
public class MessageHandler extends BusinessHandler {
	/** Where a message goes: to one person, a troop (group) or a discussion. */
	public enum ROUTING_TYPE {
		C2C, Grp, Dis
	}

	/** The join requests to troops that the account already acted on (by request key). */
	public static final Set systemJoinTroopRequestSet = Collections.synchronizedSet(new HashSet());
	/** The requests of members to join the account's troops that it already acted on. */
	public static final Set systemMemberJoinTroopRequestSet = Collections.synchronizedSet(new HashSet());
	/** Whether incoming messages are handled on the message thread (a debug switch). */
	public static boolean isUsedMessageHandleThread = true;
	/** How many messages a search of the history looks through. */
	public static int searchLimit = 1000;

	public MessageHandler(QQAppInterface app) {
		super(app);
	}

	/** Sends a request the caller built. */
	public void sendRequest(ToServiceMsg msg) {
		send(msg);
	}

	public void sendPbRequest(ToServiceMsg msg) {
		send(msg);
	}
}
