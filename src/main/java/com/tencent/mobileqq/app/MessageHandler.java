package com.tencent.mobileqq.app;

import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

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

	private com.tencent.mobileqq.troop.data.TroopMessageProcessor troopProcessor;

	/** The decoder of one kind of received message, by name ("troop_processor"); null for one this handler lacks. */
	public synchronized Object getProcessor(String name) {
		if (!"troop_processor".equals(name)) {
			return null;
		}
		if (troopProcessor == null) {
			troopProcessor = new com.tencent.mobileqq.troop.data.TroopMessageProcessor(app);
		}
		return troopProcessor;
	}

	/** Sends a request the caller built. */
	public void sendRequest(ToServiceMsg msg) {
		send(msg);
	}

	public void sendPbRequest(ToServiceMsg msg) {
		send(msg);
	}

	private static final String CMD_SEND_MSG = "MessageSvc.SendMsg";
	private static final String CMD_PB_SEND_MSG = "MessageSvc.PbSendMsg";
	private static final String CMD_SEND_GROUP_MSG = "MessageSvc.SendGroupMsg";
	private static final String CMD_SET_READED = "MessageSvc.setreaded";
	private static final String CMD_REGISTER_PROXY = "RegPrxySvc.infoSync";
	private static final String CMD_GET_OFF_MSG = "RegPrxySvc.getOffMsg";
	private static final String CMD_BLACK_LIST = "ProfileService.GetBlackList";
	private static final String CMD_SHIELD = "ProfileService.SetShieldStranger";

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return MessageObserver.class;
	}

	/** Runs the handler's delayed work (timeouts of sends); once cancelled it takes no more. */
	public Timer timer = new Timer("MessageHandlerTimer", true);

	// ---- the sync of messages at sign-in (QQInitHandler drives it) ----

	/** How the running sync was started: 1 at sign-in, 2 by a message job. */
	private int syncType = 1;
	/** Whether a sync is going on (from prepareSync to onSyncFinished). */
	private volatile boolean syncing;
	/** Whether the last sync ended before all messages came. */
	private volatile boolean syncIncomplete;
	/** Whether the general settings must be fetched: until a sync succeeds. */
	private volatile boolean generalSettingsNeeded = true;
	/** The keys of the messages taken in during the sync, so a message that comes twice is kept once. */
	private final Set<String> syncCache = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * The tip of members added to a troop (a chat row): each uin it names (five or more digits) is
	 * given as that member's name, where the account knows one.
	 */
	public static String formatAddMemberTroopTips(QQAppInterface app, String text) {
		if (text == null || app == null)
			return text;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{5,}").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = app.getDisplayName(m.group(), true);
			m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(name == null || name.trim().length() == 0 ? m.group() : name));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** The account's init starts: no sync has run yet for it. */
	public void onInitStart() {
		syncing = false;
		syncIncomplete = false;
		generalSettingsNeeded = true;
		resetSyncCache();
	}

	public void setSyncType(int type) {
		syncType = type;
	}

	/** The sync is about to start: the keys of the last one are dropped. */
	public void prepareSync() {
		resetSyncCache();
		syncing = true;
	}

	public void resetSyncCache() {
		syncCache.clear();
	}

	/** Registers the app for the messages (mode 1 at sign-in, 2 for a message job, 3 for the rest). */
	public void sendRegisterProxy(int mode, boolean first) {
		request(CMD_REGISTER_PROXY, -1, Integer.valueOf(mode), Boolean.valueOf(first), Integer.valueOf(syncType));
	}

	/**
	 * Starts a message job of the type QQInitHandler.startMsgJob takes: 2 only registers again
	 * (sync type 2, register mode 2), any other starts a new sync (sync type 1, mode 1), as
	 * QQInitHandler prepares and sends it. The answer tells no observer.
	 */
	public void startSync(int type) {
		startSync(type, true);
	}

	public void startSync(int type, boolean first) {
		boolean registerOnly = type == 2;
		setSyncType(registerOnly ? 2 : 1);
		if (!registerOnly)
			prepareSync();
		sendRegisterProxy(registerOnly ? 2 : 1, first);
	}

	/** Asks for the messages of the troops that the troop assistant keeps. */
	public void requestTroopAssistantMsg(int type) {
		request(CMD_GET_OFF_MSG, -1, Integer.valueOf(type));
	}

	/** Tells the message observers how the sync ended (onSyncEnd). */
	public void notifySyncResult(boolean isSuccess) {
		if (isSuccess)
			generalSettingsNeeded = false;
		syncIncomplete = !isSuccess;
		notifyUI(2003, isSuccess, null);
	}

	public void onSyncFinished() {
		syncing = false;
	}

	public void setSyncIncomplete(boolean incomplete) {
		syncIncomplete = incomplete;
	}

	public boolean isSyncIncomplete() {
		return syncIncomplete;
	}

	/** Whether the general settings must be fetched: no sync of this account has succeeded yet. */
	public boolean needGeneralSettings() {
		return generalSettingsNeeded;
	}

	/** Asks for the account's black list from the given index. */
	public void requestBlackList(long startIndex) {
		request(CMD_BLACK_LIST, -1, Long.valueOf(startIndex));
	}

	/** Receives no more messages from a stranger. */
	public void shieldStranger(String uin) {
		request(CMD_SHIELD, -1, uin, Boolean.TRUE);
	}

	public void unshieldStranger(String uin) {
		request(CMD_SHIELD, -1, uin, Boolean.FALSE);
	}

	/** Tells the server the account has read a troop's messages up to the sequence. */
	public void sendGroupMsgReadConfirm(long troopUin, long lastReadSeq) {
		request(CMD_SET_READED, -1, Integer.valueOf(1), Long.valueOf(troopUin), Long.valueOf(lastReadSeq));
	}

	/** Tells the server the account has read a discussion's messages up to the sequence. */
	public void sendDisMsgReadConfirm(long discussionUin, long lastReadSeq) {
		request(CMD_SET_READED, -1, Integer.valueOf(3000), Long.valueOf(discussionUin), Long.valueOf(lastReadSeq));
	}

	/** Tells the server the account has read the one-to-one messages of each pair (person and time) given. */
	public void sendMsgReadedReport(java.util.ArrayList readInfos) {
		request(CMD_SET_READED, -1, Integer.valueOf(0), readInfos);
	}

	/** The handler of the roaming (server-kept) message history: this handler sends its requests. */
	public MessageHandler getRoamMessageHandler() {
		return this;
	}

	/** The chat history's clear: the roaming messages of the conversation up to seq go. */
	public void setLastSeq(String uin, int type, long seq) {
		deleteMessagesBefore(uin, type, seq);
	}

	/** Asks the server to delete the roaming messages of the conversation uin of this type up to time. */
	public void deleteMessagesBefore(String uin, int type, long time) {
		ToServiceMsg request = createToServiceMsg("MessageSvc.DelRoamMsg");
		request.extraData.putString("selfuin", app.getAccount());
		request.extraData.putString("uin", uin);
		request.extraData.putInt("uinType", type);
		request.extraData.putLong("lastMsgTime", time);
		send(request);
	}

	// ---- sending messages: each attempt is one request that may wait timeout ms ----

	/** One attempt of a send: the request of the command with the caller's arguments, sent with its timeout. */
	private ToServiceMsg sendAttempt(String cmd, long timeout, BusinessObserver observer, Object... args) {
		ToServiceMsg msg = createToServiceMsg(cmd, observer);
		if (timeout > 0)
			msg.setTimeout(timeout);
		msg.attributes.put(KEY_ARGS, args);
		send(msg);
		return msg;
	}

	/** The type the message observers hear a refused send under (onMessageSent). */
	public static final int NOTIFY_TYPE_SEND_MSG_ERROR = 6000;
	/** The extraflag of a message whose send failed; its rows show it failed. */
	public static final int EXTRA_FLAG_SEND_FAILED = 32768;
	private static final String KEY_SEND_UNISEQ = "send_uniseq";
	private static final String KEY_SEND_UIN = "send_uin";
	private static final String KEY_SEND_TYPE = "send_istroop";

	/** The key under which a message being sent stands in MessageCache's sending set. */
	public static String sendingKey(com.tencent.mobileqq.data.MessageRecord r) {
		return r.uniseq + r.frienduin + r.istroop;
	}

	/**
	 * Sends a text message that the account stored (r, to a person, a troop or a discussion): it
	 * stands in the sending set until the answer comes. When the service refuses it, the message is
	 * marked failed (extraflag 32768, the service's code as sendFailCode) and the message observers
	 * hear it (onMessageSent with the peer, its type and the code).
	 */
	public void sendTextMessage(com.tencent.mobileqq.data.MessageRecord r) {
		// The attempt of the peer's kind: a troop's, a discussion's or a person's text.
		com.tencent.mobileqq.utils.SendMessageHandler.SendMessageRunnable attempt;
		int random = (int) r.uniseq;
		if (r.istroop == 1) {
			attempt = new unnamed.SendPbProtoMessageTask(this, r.frienduin, r.msg, r.msgseq, r.time, false, (byte) 0,
					(byte) 0, (short) 0, random);
		} else if (r.istroop == 3000) {
			attempt = new unnamed.DiscussionMsgSender(this, r.frienduin, r.msg == null ? new byte[0] : r.msg.getBytes(),
					(byte) 0, r.msgseq, r.time, r.uniseq, null);
		} else {
			attempt = new unnamed.ProtoMsgSender(this, r.frienduin, r.msg, r.msgseq, r.time, false, (byte) 0, (byte) 0,
					(short) 0, random);
		}
		sendStored(r, attempt);
	}

	/**
	 * Runs the attempt of the stored message r: it stands in the sending set until the answer comes,
	 * and the request its attempt sends carries its row, so the answer marks it sent or failed.
	 */
	private void sendStored(com.tencent.mobileqq.data.MessageRecord r,
			com.tencent.mobileqq.utils.SendMessageHandler.SendMessageRunnable attempt) {
		com.tencent.mobileqq.service.message.MessageCache.getMsgSending().add(sendingKey(r));
		synchronized (this) {
			textSending = r;
			try {
				sendRichMessage(attempt, r.msgseq, r.frienduin);
			} finally {
				textSending = null;
			}
		}
	}

	/** The stored message whose attempt runs now: the request its attempt sends carries its row, for the answer. */
	private com.tencent.mobileqq.data.MessageRecord textSending;

	/** The group context of each temporary chat the account opened (by the person's uin): its troop or discussion. */
	private final java.util.Map<String, unnamed.TempSessionInfo> tempSessions = new java.util.concurrent.ConcurrentHashMap<String, unnamed.TempSessionInfo>();

	/**
	 * A temporary chat of type uinType (1000 a troop member, 1004 a discussion member, 1020) with the
	 * person uin is opened from the troop or discussion groupCode (the chat's "troop_uin"): its
	 * group context is kept, and each message sent to the person in that chat carries it.
	 */
	public void setTempSessionInfo(String uin, int uinType, String groupCode) {
		if (!isTempSession(uinType) || uin == null || groupCode == null || groupCode.length() == 0)
			return;
		unnamed.TempSessionInfo info = new unnamed.TempSessionInfo(this);
		info.friendType = uinType;
		info.groupCode = uinOf(groupCode);
		com.tencent.mobileqq.data.TroopInfo troop = uinType == 1000 ? app.getTroopManager().getTroopInfo(null, groupCode) : null;
		info.groupUin = troop != null && troop.troopuin != null ? uinOf(troop.troopuin) : info.groupCode;
		tempSessions.put(uin, info);
	}

	/** Whether a conversation of this type is a temporary chat, sent to the person through a troop or discussion. */
	private static boolean isTempSession(int uinType) {
		return uinType == 1000 || uinType == 1004 || uinType == 1020;
	}

	/**
	 * Stores a market face (face names its package and emoticon; summary is its text in the
	 * conversation list) sent from this device to the person, troop or discussion uin of type
	 * uinType, and sends it: to a troop or a discussion through SendMarkFaceMessageTask, to a person
	 * through MarkFaceSender. A refused send marks it failed, as a text message's.
	 */
	public com.tencent.mobileqq.data.MessageRecord sendMarkFaceMessage(String uin, int uinType,
			com.tencent.mobileqq.data.MarkFaceMessage face, String summary) {
		String self = app.getCurrentAccountUin();
		com.tencent.mobileqq.data.MessageRecord r = new com.tencent.mobileqq.data.MessageRecord();
		r.senderuin = self;
		r.frienduin = uin;
		r.istroop = uinType;
		r.msgtype = -2007; // a market face: the chat list reads it from msgData
		r.issend = 1;
		r.isread = true;
		r.msg = summary;
		r.msgData = com.tencent.mobileqq.app.utils.MessagePkgUtils.getBytesFromObject(face);
		r.time = com.tencent.mobileqq.service.message.MessageCache.getMessageCorrectTime();
		r.msgseq = com.tencent.mobileqq.service.MobileQQService.seq++;
		app.getMessageFacade().addMessage(r, self);
		com.tencent.mobileqq.utils.SendMessageHandler.SendMessageRunnable attempt;
		if (uinType == 1 || uinType == 3000) {
			attempt = new unnamed.SendMarkFaceMessageTask(this, uin, r.msgseq, face, summary, r.time, 0);
		} else {
			attempt = new unnamed.MarkFaceSender(this, uin, r.msgseq, face, self, r.time, r.uniseq, (byte) 0, r.msgseq,
					0, null);
		}
		sendStored(r, attempt);
		return r;
	}

	/**
	 * Sends the stored message r again (the failed mark of its chat row): its request is built once,
	 * over the protobuf command to its person, troop or discussion, and ResendRunnable sends it. Till
	 * the answer it is no longer failed; the answer marks it sent or failed again.
	 */
	public void resendMessage(com.tencent.mobileqq.data.MessageRecord r) {
		app.getMessageFacade().updateSendState(r.frienduin, r.istroop, r.uniseq, 0, 0);
		ROUTING_TYPE type = r.istroop == 1 ? ROUTING_TYPE.Grp : r.istroop == 3000 ? ROUTING_TYPE.Dis : ROUTING_TYPE.C2C;
		ToServiceMsg req = createToServiceMsg(CMD_PB_SEND_MSG);
		req.extraData.putLong(KEY_SEND_UNISEQ, r.uniseq);
		req.extraData.putString(KEY_SEND_UIN, r.frienduin);
		req.extraData.putInt(KEY_SEND_TYPE, r.istroop);
		req.putWupBuffer(_access$900(this, type, r.frienduin, r.frienduin, null, null,
				new tencent.im.msg.im_msg_body$RichText(), r.msgseq, (int) r.uniseq, r.msgId, null).toByteArray());
		com.tencent.mobileqq.service.message.MessageCache.getMsgSending().add(sendingKey(r));
		sendRichMessage(new unnamed.ResendRunnable(this, new ToServiceMsg[] { req }, (int) r.msgseq), r.msgseq, r.frienduin);
	}

	@Override
	public void send(ToServiceMsg msg) {
		com.tencent.mobileqq.data.MessageRecord r = textSending;
		if (r != null) {
			msg.extraData.putLong(KEY_SEND_UNISEQ, r.uniseq);
			msg.extraData.putString(KEY_SEND_UIN, r.frienduin);
			msg.extraData.putInt(KEY_SEND_TYPE, r.istroop);
		}
		// A stored message of a temporary chat (sent or sent again) goes to the person through its troop or discussion.
		unnamed.TempSessionInfo temp = isTempSession(msg.extraData.getInt(KEY_SEND_TYPE))
				? tempSessions.get(String.valueOf(msg.extraData.getString(KEY_SEND_UIN))) : null;
		if (temp != null) {
			msg.extraData.putInt("friendType", temp.friendType);
			msg.extraData.putLong("groupCode", temp.groupCode);
			msg.extraData.putLong("groupUin", temp.groupUin);
		}
		super.send(msg);
	}

	@Override
	public void onReceive(ToServiceMsg req, com.tencent.qphone.base.remote.FromServiceMsg res, Object data) {
		if (req != null && req.extraData.containsKey(KEY_SEND_UNISEQ)) {
			onSendResult(req, res);
			return;
		}
		if (req != null && req.extraData.getBoolean(KEY_RICH_NOTIFY)) {
			onRichSendResult(req, res);
			return;
		}
		if (req != null && req.extraData.getBoolean(KEY_FILE_SEND)) {
			onFileSendResult(req, res);
			return;
		}
		if (req != null && req.extraData.getBoolean(KEY_RETRY_MSG)) {
			onRetryMsgResult(req, res);
			return;
		}
		if (data instanceof PushNotifyPack.C2CMsgReadedNotify) {
			onC2CMsgReaded((PushNotifyPack.C2CMsgReadedNotify) data);
			return;
		}
		if (data instanceof PushNotifyPack.RequestPushGroupMsg) {
			storeGroupMsgs(java.util.Collections.singletonList(new unnamed.GroupMsgInfo(this,
					(PushNotifyPack.RequestPushGroupMsg) data)));
			return;
		}
		String cmd = res != null ? res.getServiceCmd() : req == null ? null : req.getServiceCmd();
		if (res != null && res.isSuccess() && CMD_GET_GROUP_MSG.equals(cmd) && data instanceof java.util.List) {
			java.util.ArrayList<unnamed.GroupMsgInfo> infos = new java.util.ArrayList<unnamed.GroupMsgInfo>();
			long self = uinOf(app.getCurrentAccountUin());
			for (Object o : (java.util.List) data)
				infos.add(new unnamed.GroupMsgInfo(this, (MessageSvcPack.stGroupMsgRecord) o, self));
			storeGroupMsgs(infos);
			return;
		}
		if (res != null && res.isSuccess() && CMD_GET_MSG.equals(cmd) && data instanceof java.util.List) {
			handleGetMsgResp((java.util.List) data);
			return;
		}
		if (res != null && res.isSuccess() && CMD_GET_ROAM_MSG.equals(cmd) && data instanceof Object[]) {
			Object[] roam = (Object[]) data;
			handleRoamMsgResp(String.valueOf(roam[0]), (java.util.List) roam[1]);
			return;
		}
		super.onReceive(req, res, data);
	}

	// ---- receiving messages: the answers the message service hands this handler ----

	/** The command that fetches the account's new one-to-one messages; its answer is their SvcGetMsgInfo list. */
	private static final String CMD_GET_MSG = "MessageSvc.GetMsgV2";
	/** The command that fetches a conversation's roaming history; its answer is the peer and its MsgRecord list. */
	private static final String CMD_GET_ROAM_MSG = "MessageSvc.GetRoamMsgByTime";

	/**
	 * The account's new messages (the get-message answer): taken in the server's order (by their
	 * time), each once (the sync's keys). Those of the account's computer go to the data line's
	 * handler (9); each other one is decoded and stored as a received message of its sender, in the
	 * order they were sent, and its conversation stands in the recent list.
	 */
	private void handleGetMsgResp(java.util.List infos) {
		java.util.ArrayList<MessageSvcPack.SvcGetMsgInfo> sorted = new java.util.ArrayList<MessageSvcPack.SvcGetMsgInfo>(infos);
		Collections.sort(sorted, new unnamed.MsgInfoTimeComparator(this));
		java.util.ArrayList<com.tencent.mobileqq.data.MessageRecord> records = new java.util.ArrayList<com.tencent.mobileqq.data.MessageRecord>();
		for (MessageSvcPack.SvcGetMsgInfo info : sorted) {
			if (!syncCache.add(info.lFromUin + "_" + info.uMsgTime + "_" + info.shMsgSeq))
				continue;
			if (AppConstants.DATALINE_PC_UIN.equals(String.valueOf(info.lFromUin))) {
				ThreadManager.post(new unnamed.DataLineMsgRunnable(this, info), ThreadManager.TYPE_NORMAL, null, false);
				continue;
			}
			unnamed.C2CMsgContent content = decodeC2CMsg(info);
			com.tencent.mobileqq.data.MessageRecord r = new com.tencent.mobileqq.data.MessageRecord();
			r.frienduin = r.senderuin = String.valueOf(info.lFromUin);
			r.istroop = 0;
			r.msgtype = content.msgType;
			r.msg = content.content;
			r.time = info.uRealMsgTime != 0 ? info.uRealMsgTime : info.uMsgTime;
			r.msgseq = info.uMsgTime;
			r.shmsgseq = info.shMsgSeq;
			records.add(r);
		}
		Collections.sort(records, new unnamed.MessageRecordOrderComparator(this));
		storeReceived(records);
	}

	/** The type (a text) and text of a one-to-one message: its body in UTF-8, else its string. */
	private unnamed.C2CMsgContent decodeC2CMsg(MessageSvcPack.SvcGetMsgInfo info) {
		String text = info.strMsg;
		if (info.vMsg != null && info.vMsg.length > 0) {
			try {
				text = new String(info.vMsg, "utf-8");
			} catch (java.io.UnsupportedEncodingException e) {
			}
		}
		return new unnamed.C2CMsgContent(this, -1000, text);
	}

	/**
	 * A conversation's roaming history (the peer's and the account's own messages, kept by the
	 * server): in time order, each message not yet stored is stored read.
	 */
	private void handleRoamMsgResp(String peerUin, java.util.List msgs) {
		java.util.ArrayList<MessageSvcPack.MsgRecord> sorted = new java.util.ArrayList<MessageSvcPack.MsgRecord>(msgs);
		Collections.sort(sorted, new unnamed.MsgRecordTimeComparator(this));
		Set<String> stored = new HashSet<String>();
		for (com.tencent.mobileqq.data.MessageRecord r : app.getMessageFacade().getMessageList(peerUin, 0))
			stored.add(r.senderuin + "_" + r.time + "_" + r.shmsgseq);
		String self = app.getCurrentAccountUin();
		java.util.ArrayList<com.tencent.mobileqq.data.MessageRecord> records = new java.util.ArrayList<com.tencent.mobileqq.data.MessageRecord>();
		for (MessageSvcPack.MsgRecord m : sorted) {
			com.tencent.mobileqq.data.MessageRecord r = new com.tencent.mobileqq.data.MessageRecord();
			r.frienduin = peerUin;
			r.senderuin = String.valueOf(m.lFromUin);
			r.istroop = 0;
			r.msgtype = -1000;
			try {
				r.msg = m.vMsg == null ? "" : new String(m.vMsg, "utf-8");
			} catch (java.io.UnsupportedEncodingException e) {
			}
			r.issend = r.senderuin.equals(self) ? 1 : 0;
			r.isread = true;
			r.time = m.uMsgTime;
			r.shmsgseq = m.wMsgSeq;
			if (stored.add(r.senderuin + "_" + r.time + "_" + r.shmsgseq))
				records.add(r);
		}
		storeReceived(records);
	}

	/** The command that fetches a troop's messages; its answer is their stGroupMsgRecord list. */
	private static final String CMD_GET_GROUP_MSG = "MessageSvc.GetGroupMsg";

	/**
	 * Troop messages (pushed, or the answer of the troop's fetch): each is stored as a received
	 * message of its troop from its sender, with the sender's bubble, in the order they were sent.
	 */
	private void storeGroupMsgs(java.util.List<unnamed.GroupMsgInfo> infos) {
		java.util.ArrayList<com.tencent.mobileqq.data.MessageRecord> records = new java.util.ArrayList<com.tencent.mobileqq.data.MessageRecord>();
		for (unnamed.GroupMsgInfo info : infos) {
			if (!syncCache.add(info.groupCode + "_" + info.msgSeq))
				continue;
			com.tencent.mobileqq.data.MessageRecord r = new com.tencent.mobileqq.data.MessageRecord();
			r.frienduin = String.valueOf(info.groupCode);
			r.senderuin = String.valueOf(info.sendUin);
			r.istroop = 1;
			r.msgtype = -1000;
			try {
				r.msg = info.msg == null ? "" : new String(info.msg, "utf-8");
			} catch (java.io.UnsupportedEncodingException e) {
			}
			r.time = info.msgTime;
			r.shmsgseq = (int) info.msgSeq;
			r.vipBubbleID = (int) info.bubbleId;
			records.add(r);
		}
		Collections.sort(records, new unnamed.MessageRecordOrderComparator(this));
		storeReceived(records);
	}

	/** Stores the messages in their order (the facade puts each conversation in the recent list at its newest). */
	private void storeReceived(java.util.List<com.tencent.mobileqq.data.MessageRecord> records) {
		String self = app.getCurrentAccountUin();
		for (com.tencent.mobileqq.data.MessageRecord r : records) {
			app.getMessageFacade().addMessage(r, self);
		}
	}

	// ---- messages read on another client of the account ----

	/** Runs the unread updates one after another on the sub thread. */
	private android.os.Handler unreadHandler;

	/** Another client of the account read the friend's messages up to a time: the unread update runs on unreadHandler. */
	private void onC2CMsgReaded(PushNotifyPack.C2CMsgReadedNotify notify) {
		synchronized (this) {
			if (unreadHandler == null)
				unreadHandler = new unnamed.UnreadUpdateHandler(this, ThreadManager.getSubThreadLooper());
		}
		android.os.Message m = unreadHandler.obtainMessage(1);
		android.os.Bundle b = new android.os.Bundle();
		b.putLong("update_unread_uin", notify.lPeerUin);
		b.putLong("update_unread_time", notify.lLastReadTime);
		m.setData(b);
		m.sendToTarget();
	}

	/** The friend uin's messages up to time are read. */
	public static void _access$600(MessageHandler handler, long uin, long time) {
		handler.app.getMessageFacade().setReaded(String.valueOf(uin), 0, time);
	}

	/** The unread counts are counted again and the lists that show them told. */
	public static void _access$700(MessageHandler handler) {
		handler.app.getMessageFacade().getUnreadMsgsNum();
		handler.app.getMessageFacade().notifyChanged();
	}

	// ---- the retries of a file message: each failed attempt is sent again with a shorter wait ----

	/** Set on the request of an attempt to send a file message (sendFileMessage). */
	private static final String KEY_FILE_SEND = "file_send";
	/** The attempts of a file message (or of a message sent again to a person nearby): the first and two retries. */
	private static final long FILE_SEND_ATTEMPTS = 3;

	/**
	 * The answer to an attempt of a file message: refused, it is sent again (FileSendRetryRunnable,
	 * the next attempt with a shorter wait) while attempts and its time remain; else the message
	 * observers hear it failed (onMessageSent with the person, type 0 and the service's code).
	 */
	private void onFileSendResult(ToServiceMsg req, com.tencent.qphone.base.remote.FromServiceMsg res) {
		if (res != null && res.isSuccess())
			return;
		Object[] a = (Object[]) req.attributes.get(KEY_ARGS);
		long timeout = ((Long) a[5]).longValue();
		long startTime = ((Long) a[6]).longValue();
		long attempt = ((Long) a[8]).longValue();
		if (attempt + 1 < FILE_SEND_ATTEMPTS && System.currentTimeMillis() - startTime < timeout) {
			ThreadManager.post(new unnamed.FileSendRetryRunnable(this, attempt + 1, (String) a[0], (String) a[1],
					(String) a[2], (String) a[3], timeout, startTime, ((Integer) a[7]).intValue(),
					((Integer) a[9]).intValue()), ThreadManager.TYPE_NET, null, false);
			return;
		}
		int code = res == null ? -1 : res.getResultCode();
		notifyUI(NOTIFY_TYPE_SEND_MSG_ERROR, false, new Object[] { a[1], Integer.valueOf(0), Integer.valueOf(code) });
	}

	/** Set on the request of a picture or voice message sent over the protobuf command (the send tasks). */
	private static final String KEY_RICH_NOTIFY = "RichNotify";

	/**
	 * The answer to a picture or voice message sent to a troop or a discussion: when the service
	 * refuses it, the message observers and the send's own observer hear it (onMessageSent with the
	 * troop or discussion, its type and the service's code).
	 */
	private void onRichSendResult(ToServiceMsg req, com.tencent.qphone.base.remote.FromServiceMsg res) {
		if (res != null && res.isSuccess())
			return;
		boolean discussion = req.extraData.getInt("ROUNTING_TYPE") == ROUTING_TYPE.Dis.ordinal();
		String uin = discussion ? req.extraData.getString("uToUin") : req.extraData.getString("groupuin");
		int code = res == null ? -1 : res.getResultCode();
		notifyUI(req, NOTIFY_TYPE_SEND_MSG_ERROR, false, new Object[] { uin, Integer.valueOf(discussion ? 3000 : 1), Integer.valueOf(code) });
	}

	/**
	 * The request of a message sent over the protobuf command (the send tasks put its bytes in the
	 * request): to the person, troop or discussion toUin (for a troop or a discussion, groupCode is
	 * its code), with a temporary chat's sender and signature where there is one, the body, the
	 * message's sequence and random and the app a shared message comes from. dbid is the row of the
	 * message on the device (-1 for none): the request does not carry it.
	 */
	public static msf.msgsvc.msg_svc$PbSendMsgReq _access$900(MessageHandler handler, ROUTING_TYPE type, String toUin,
			String groupCode, String fromUin, byte[] sig, tencent.im.msg.im_msg_body$RichText body, long msgSeq, int random,
			long dbid, msf.msgcomm.msg_comm$AppShareInfo appShare) {
		msf.msgsvc.msg_svc$PbSendMsgReq req = new msf.msgsvc.msg_svc$PbSendMsgReq();
		req.routing_type.set(type.ordinal());
		req.to_uin.set(uinOf(toUin));
		if (type != ROUTING_TYPE.C2C)
			req.group_code.set(uinOf(groupCode));
		if (sig != null)
			req.sig.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFrom(sig));
		if (body != null)
			req.msg_body.set(body);
		req.msg_seq.set((int) msgSeq);
		req.msg_rand.set(random);
		if (appShare != null)
			req.app_share.set(appShare);
		return req;
	}

	/** A message's send: one attempt, which waits 30 s for its answer. */
	private final unnamed.RetryConfig sendRetry = new unnamed.RetryConfig(this, 1, 30000, 0);

	/**
	 * Runs the send of a message (its attempt, over the protobuf command for a picture or voice): the attempt is the
	 * handler's first (SendMessageTask runs it now, in the session of the message's sequence and
	 * peer). The handler is returned to the caller; the send's observer hears a refusal.
	 */
	private com.tencent.mobileqq.utils.SendMessageHandler sendRichMessage(
			com.tencent.mobileqq.utils.SendMessageHandler.SendMessageRunnable attempt, long msgSeq, String peerUin) {
		com.tencent.mobileqq.utils.SendMessageHandler handler = new com.tencent.mobileqq.utils.SendMessageHandler();
		attempt.timeout = unnamed.RetryConfig.getTimeout(sendRetry);
		com.tencent.mobileqq.utils.SendMessageHandler._access$100(handler).add(attempt);
		new unnamed.SendMessageTask(handler, msgSeq, peerUin).run();
		return handler;
	}

	/** Stores the struct (card) message sent to the person uin and sends it with the sequence number seq. */
	public long sendStructMsg(String uin, com.tencent.mobileqq.structmsg.AbsStructMsg structMsg, int seq, BusinessObserver observer) {
		return com.tencent.mobileqq.utils.ShareMsgHelper.sendStructMsg(app, uin, 0, structMsg, observer, seq);
	}

	/** A shared card sent to the person uin: the same send as sendStructMsg. */
	public long sendShareMessage(String uin, com.tencent.mobileqq.structmsg.AbsStructMsg structMsg, int seq, BusinessObserver observer) {
		return sendStructMsg(uin, structMsg, seq, observer);
	}

	/** Sends a picture message (its body) to the troop groupUin over the protobuf command. */
	public com.tencent.mobileqq.utils.SendMessageHandler sendTroopPicMessageByPB(String groupUin, long msgSeq, int busiType,
			long shareId, tencent.im.msg.im_msg_body$RichText richText, int randomId,
			msf.msgcomm.msg_comm$AppShareInfo appShareInfo, BusinessObserver observer) {
		return sendRichMessage(new unnamed.SendTroopPicPbTask(this, observer, groupUin, msgSeq, busiType, shareId, richText,
				randomId, appShareInfo), msgSeq, groupUin);
	}

	/** Sends a picture message (its body) to the discussion discussionUin over the protobuf command. */
	public com.tencent.mobileqq.utils.SendMessageHandler sendDiscussionPicMessageByPB(String discussionUin, long msgSeq,
			long shareId, tencent.im.msg.im_msg_body$RichText richText, int busiType,
			msf.msgcomm.msg_comm$AppShareInfo appShareInfo, BusinessObserver observer) {
		return sendRichMessage(new unnamed.SendDiscussionPicPbTask(this, observer, discussionUin, msgSeq, shareId, richText,
				busiType, appShareInfo), msgSeq, discussionUin);
	}

	/** Sends a voice message (its body) to the troop groupUin (its code groupCode) over the protobuf command. */
	public com.tencent.mobileqq.utils.SendMessageHandler sendTroopPTTMessageByPB(String groupUin, String groupCode,
			long msgSeq, int busiType, tencent.im.msg.im_msg_body$RichText richText, int randomId, BusinessObserver observer) {
		return sendRichMessage(new unnamed.SendTroopPttPbTask(this, observer, groupUin, groupCode, msgSeq, busiType, richText,
				randomId), msgSeq, groupUin);
	}

	/** Sends a voice message (its body) to the discussion discussionUin over the protobuf command. */
	public com.tencent.mobileqq.utils.SendMessageHandler sendDiscussionPttMessageByPB(String discussionUin, long msgSeq,
			tencent.im.msg.im_msg_body$RichText richText, int randomId, BusinessObserver observer) {
		return sendRichMessage(new unnamed.DiscussionPttSender(this, observer, discussionUin, msgSeq, richText, randomId),
				msgSeq, discussionUin);
	}

	private static long uinOf(String uin) {
		try {
			return uin == null ? 0L : Long.parseLong(uin);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	private void onSendResult(ToServiceMsg req, com.tencent.qphone.base.remote.FromServiceMsg res) {
		long uniseq = req.extraData.getLong(KEY_SEND_UNISEQ);
		String uin = req.extraData.getString(KEY_SEND_UIN);
		int type = req.extraData.getInt(KEY_SEND_TYPE);
		com.tencent.mobileqq.service.message.MessageCache.getMsgSending().remove(uniseq + uin + type);
		if (res != null && res.isSuccess()) {
			app.getMessageFacade().updateSendState(uin, type, uniseq, 0, 0);
			return;
		}
		int code = res == null ? -1 : res.getResultCode();
		app.getMessageFacade().updateSendState(uin, type, uniseq, EXTRA_FLAG_SEND_FAILED, code);
		notifyUI(NOTIFY_TYPE_SEND_MSG_ERROR, false, new Object[] { uin, Integer.valueOf(type), Integer.valueOf(code) });
	}

	/** Sends a text message to a troop (or a person): one attempt of its send. */
	public void sendMessage(String toUin, String text, byte type, long msgSeq, long msgTime, long timeout, int msgType,
			byte[] content, int retryIndex, int flags) {
		sendAttempt(CMD_SEND_GROUP_MSG, timeout, null, toUin, text, Byte.valueOf(type), Long.valueOf(msgSeq),
				Long.valueOf(msgTime), Integer.valueOf(msgType), content, Integer.valueOf(retryIndex), Integer.valueOf(flags));
	}

	/** Sends a message (its body built by the caller) to a troop. */
	public void sendGroupMsg(String troopUin, String msgBody) {
		request(CMD_SEND_GROUP_MSG, -1, troopUin, msgBody);
	}

	/** Sends a message about a file of a troop (its path on the device) to the troop. */
	public void sendGroupMsg(String troopUin, String troopCode, String msgBody, String filePath) {
		request(CMD_SEND_GROUP_MSG, -1, troopUin, troopCode, msgBody, filePath);
	}

	/**
	 * Sends again a message to the person nearby uin that got no reply in time (isTimeout), in the
	 * session of the token; a refused one is sent again (onRetryMsgResult).
	 */
	public void sendRetryMsg(String uin, String peerUin, byte groupType, boolean isTimeout, String token, long msgSeq,
			long timeout, long retryTimeout) {
		ToServiceMsg msg = createToServiceMsg(CMD_SEND_MSG);
		if (retryTimeout > 0)
			msg.setTimeout(retryTimeout);
		msg.extraData.putBoolean(KEY_RETRY_MSG, true);
		msg.attributes.put(KEY_ARGS, new Object[] { uin, peerUin, Byte.valueOf(groupType), Boolean.valueOf(isTimeout),
				token, Long.valueOf(msgSeq), Long.valueOf(timeout) });
		send(msg);
	}

	/** Set on the request of a message sent again to a person nearby (sendRetryMsg). */
	private static final String KEY_RETRY_MSG = "retry_msg";
	/** The retries made of each message sent again, by person and sequence. */
	private final java.util.Map<String, Long> retryMsgAttempts = new java.util.HashMap<String, Long>();

	/**
	 * The answer to a message sent again to a person nearby: refused, it is sent once more
	 * (ReplyCheckRunnable, with a shorter wait, telling whether the person has answered since) while
	 * attempts remain; else the message observers hear it failed (onMessageSent with the person,
	 * type 1001 and the service's code).
	 */
	private void onRetryMsgResult(ToServiceMsg req, com.tencent.qphone.base.remote.FromServiceMsg res) {
		Object[] a = (Object[]) req.attributes.get(KEY_ARGS);
		String key = a[0] + "_" + a[5];
		long attempt;
		synchronized (retryMsgAttempts) {
			Long done = retryMsgAttempts.remove(key);
			if (res != null && res.isSuccess())
				return;
			attempt = done == null ? 1 : done.longValue() + 1;
			if (attempt < FILE_SEND_ATTEMPTS)
				retryMsgAttempts.put(key, Long.valueOf(attempt));
		}
		if (attempt < FILE_SEND_ATTEMPTS) {
			ThreadManager.post(new unnamed.ReplyCheckRunnable(this, attempt, (String) a[0], (String) a[1],
					((Byte) a[2]).byteValue(), (String) a[4], ((Long) a[5]).longValue(), ((Long) a[6]).longValue()),
					ThreadManager.TYPE_NET, null, false);
			return;
		}
		int code = res == null ? -1 : res.getResultCode();
		notifyUI(NOTIFY_TYPE_SEND_MSG_ERROR, false, new Object[] { a[0], Integer.valueOf(1001), Integer.valueOf(code) });
	}

	/** Sends a text message to a person again: attempt number attempt of count. */
	public void sendC2CMessage(String toUin, String content, byte type, long timeout, long retryTimeout, long startTime,
			int msgType, boolean rich, byte cmd, byte subType, short ext, long attempt, int count) {
		sendAttempt(CMD_SEND_MSG, retryTimeout, null, toUin, content, Byte.valueOf(type), Long.valueOf(timeout),
				Long.valueOf(startTime), Integer.valueOf(msgType), Boolean.valueOf(rich), Byte.valueOf(cmd),
				Byte.valueOf(subType), Short.valueOf(ext), Long.valueOf(attempt), Integer.valueOf(count));
	}

	/**
	 * Sends the message of an offline file (its key and md5) to a person: attempt attempt (0 the
	 * first), which waits retryTimeout ms; a refused one is sent again while the time from startTime
	 * stays under timeout (onFileSendResult).
	 */
	public void sendFileMessage(String senderUin, String toUin, String fileKey, String md5, byte type, long timeout,
			long startTime, long retryTimeout, int busiType, long attempt, int subType) {
		ToServiceMsg msg = createToServiceMsg(CMD_SEND_MSG);
		if (retryTimeout > 0)
			msg.setTimeout(retryTimeout);
		msg.extraData.putBoolean(KEY_FILE_SEND, true);
		msg.attributes.put(KEY_ARGS, new Object[] { senderUin, toUin, fileKey, md5, Byte.valueOf(type),
				Long.valueOf(timeout), Long.valueOf(startTime), Integer.valueOf(busiType), Long.valueOf(attempt),
				Integer.valueOf(subType) });
		send(msg);
	}

	/** Sends a text message to a person over the protobuf command, with its random. */
	public void sendProtoMessage(String toUin, String content, byte type, long msgSeq, long timeout, long msgTime,
			int retryIndex, boolean rich, byte cmd, byte subType, short ext, int random) {
		sendAttempt(CMD_PB_SEND_MSG, timeout, null, toUin, content, Byte.valueOf(type), Long.valueOf(msgSeq),
				Long.valueOf(msgTime), Integer.valueOf(retryIndex), Boolean.valueOf(rich), Byte.valueOf(cmd),
				Byte.valueOf(subType), Short.valueOf(ext), Integer.valueOf(random));
	}

	/** Sends a text message to a person over the older command. */
	public void sendProtoMessage(String toUin, String content, byte type, long msgSeq, long timeout, long msgTime,
			int retryIndex, boolean rich, byte cmd, byte subType, short ext) {
		sendAttempt(CMD_SEND_MSG, timeout, null, toUin, content, Byte.valueOf(type), Long.valueOf(msgSeq),
				Long.valueOf(msgTime), Integer.valueOf(retryIndex), Boolean.valueOf(rich), Byte.valueOf(cmd),
				Byte.valueOf(subType), Short.valueOf(ext));
	}

	/** Sends a text message to a troop over the protobuf command, with its random. */
	public void sendTroopMessage(String troopUin, String content, byte type, long msgSeq, long timeout, long msgTime,
			long dstUin, int retryIndex, boolean rich, byte flagA, byte flagB, short ext, int random) {
		sendAttempt(CMD_PB_SEND_MSG, timeout, null, troopUin, content, Byte.valueOf(type), Long.valueOf(msgSeq),
				Long.valueOf(msgTime), Long.valueOf(dstUin), Integer.valueOf(retryIndex), Boolean.valueOf(rich),
				Byte.valueOf(flagA), Byte.valueOf(flagB), Short.valueOf(ext), Integer.valueOf(random));
	}

	/** Sends a text message to a troop over the older command. */
	public void sendTroopMessage(String troopUin, String content, byte type, long msgSeq, long timeout, long msgTime,
			long dstUin, int retryIndex, boolean rich, byte flagA, byte flagB, short ext) {
		sendAttempt(CMD_SEND_GROUP_MSG, timeout, null, troopUin, content, Byte.valueOf(type), Long.valueOf(msgSeq),
				Long.valueOf(msgTime), Long.valueOf(dstUin), Integer.valueOf(retryIndex), Boolean.valueOf(rich),
				Byte.valueOf(flagA), Byte.valueOf(flagB), Short.valueOf(ext));
	}

	/** The request of one attempt to send a message to a discussion; the caller sends it. */
	public ToServiceMsg createDiscussionMessageRequest(String discussionUin, byte[] content, byte type, long msgSeq,
			long timeout, long msgTime, long startTime, long clientSeq, int retryIndex, MessageObserver observer) {
		ToServiceMsg msg = createToServiceMsg(CMD_SEND_GROUP_MSG, observer);
		if (timeout > 0)
			msg.setTimeout(timeout);
		msg.extraData.putLong("msgSeq", msgSeq);
		msg.attributes.put(KEY_ARGS, new Object[] { discussionUin, content, Byte.valueOf(type), Long.valueOf(msgSeq),
				Long.valueOf(msgTime), Long.valueOf(startTime), Long.valueOf(clientSeq), Integer.valueOf(retryIndex) });
		return msg;
	}

	/** Sends a big emoticon (mark face) to a person over the protobuf command, with its business type. */
	public void sendMarkFaceMessage(String toUin, long msgSeq, com.tencent.mobileqq.data.MarkFaceMessage face,
			String senderUin, long time, long random, int retryIndex, byte flag, long seq, int busiType,
			MessageObserver observer) {
		sendAttempt(CMD_PB_SEND_MSG, 0, observer, toUin, Long.valueOf(msgSeq), face, senderUin, Long.valueOf(time),
				Long.valueOf(random), Integer.valueOf(retryIndex), Byte.valueOf(flag), Long.valueOf(seq),
				Integer.valueOf(busiType));
	}

	/** Sends a big emoticon (mark face) to a person over the older command. */
	public void sendMarkFaceMessage(String toUin, long msgSeq, com.tencent.mobileqq.data.MarkFaceMessage face,
			String senderUin, long time, long random, int retryIndex, byte flag, long seq, MessageObserver observer) {
		sendAttempt(CMD_SEND_MSG, 0, observer, toUin, Long.valueOf(msgSeq), face, senderUin, Long.valueOf(time),
				Long.valueOf(random), Integer.valueOf(retryIndex), Byte.valueOf(flag), Long.valueOf(seq));
	}

	/** Sends a big emoticon (mark face) to a troop over the protobuf command, with its business type. */
	public void sendTroopMarkFaceMessage(String troopUin, long faceId, com.tencent.mobileqq.data.MarkFaceMessage face,
			String text, long msgTime, long timeout, int retryIndex, int busiType) {
		sendAttempt(CMD_PB_SEND_MSG, timeout, null, troopUin, Long.valueOf(faceId), face, text, Long.valueOf(msgTime),
				Integer.valueOf(retryIndex), Integer.valueOf(busiType));
	}

	/** Sends a big emoticon (mark face) to a troop over the older command. */
	public void sendTroopMarkFaceMessage(String troopUin, long faceId, com.tencent.mobileqq.data.MarkFaceMessage face,
			String text, long msgTime, long timeout, int retryIndex) {
		sendAttempt(CMD_SEND_GROUP_MSG, timeout, null, troopUin, Long.valueOf(faceId), face, text, Long.valueOf(msgTime),
				Integer.valueOf(retryIndex));
	}
}
