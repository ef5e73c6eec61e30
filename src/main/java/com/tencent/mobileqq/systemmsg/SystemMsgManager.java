package com.tencent.mobileqq.systemmsg;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.data.MessageRecord;

import java.util.List;

import tencent.mobileim.structmsg.structmsg;

import mqq.manager.Manager;

/**
 * The account's system messages (friend and troop requests and their results, conversation
 * AppConstants.SYSTEM_MSG_UIN): the answers the user gives to them, the next page of them, and
 * their read state. The answers and pages come from the back end, which this build does not hold:
 * the request goes out and is told to the message observers as one that failed, the way the
 * screen handles a failed one (MessageObserver.onMessageResult for the system conversation with
 * the action's index and RESULT_FAILED; onHistoryLoaded(false) for a page).
 */
public class SystemMsgManager implements Manager
{
	/** MessageObserver types: a message result (uin, type, result) and a loaded history page. */
	public static final int NOTIFY_MESSAGE_RESULT = 1002;
	public static final int NOTIFY_HISTORY_LOADED = 4004;
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = -1;

	private final QQAppInterface app;

	public SystemMsgManager(QQAppInterface app)
	{
		this.app = app;
	}

	/** Starts the paging afresh, so that a newly opened list may ask for more pages. */
	public void clearState()
	{
		SystemMsgController.getInstance().setListComplete(false);
	}

	/**
	 * Sends the user's answer (the chosen action's info, actionIndex among the message's actions)
	 * to a system message of msgType from reqUin.
	 */
	public void handleAction(int msgType, long msgSeq, long reqUin, int subType, int srcId, int subSrcId, int groupMsgType,
			structmsg.SystemMsgActionInfo actionInfo, int actionIndex)
	{
		// No back end answers: the request ends as a failed one.
		this.app.notifyObservers(MessageObserver.class, NOTIFY_MESSAGE_RESULT, false,
				new Object[] { AppConstants.SYSTEM_MSG_UIN, Integer.valueOf(actionIndex), Integer.valueOf(RESULT_FAILED) });
	}

	/** Asks for the next page of older system messages. */
	public void loadNextPage()
	{
		// No back end answers, so no page comes and the list stays as it is.
		SystemMsgController.getInstance().setListComplete(true);
		this.app.notifyObservers(MessageObserver.class, NOTIFY_HISTORY_LOADED, false, null);
	}

	/** Marks the system messages read, then runs onConfirmed (may be null). */
	public void sendReadConfirm(Runnable onConfirmed)
	{
		QQMessageFacade facade = this.app.getMessageFacade();
		if (facade != null) {
			facade.setReaded(AppConstants.SYSTEM_MSG_UIN, 0);
		}
		if (onConfirmed != null) {
			onConfirmed.run();
		}
	}

	/** Deletes every stored system message (they can't be read as system messages any more). */
	public void clearMessages()
	{
		QQMessageFacade facade = this.app.getMessageFacade();
		if (facade == null) {
			return;
		}
		List list = facade.getMessageList(AppConstants.SYSTEM_MSG_UIN, 0);
		for (int i = 0; list != null && i < list.size(); i++) {
			facade.deleteMessage(AppConstants.SYSTEM_MSG_UIN, 0, ((MessageRecord)list.get(i)).getId());
		}
	}

	@Override
	public void onDestroy()
	{
	}
}
