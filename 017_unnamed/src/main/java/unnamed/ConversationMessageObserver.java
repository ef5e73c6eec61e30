/*
 * Message observer that keeps the Conversation's recent list current as messages are sent, loaded
 * and refreshed. Send outcomes refresh at once in the foreground; in the background they only set
 * reloadPending, leaving the reload for later. When loading finishes, the conversation is marked
 * ready and a launch timing is reported once. While the conversation is active, a delayed refresh
 * is then scheduled and refreshHelper's state is set.
 */
package unnamed;

import PushNotifyPack.C2CMsgReadedNotify;
import PushNotifyPack.DisMsgReadedNotify;
import PushNotifyPack.GroupMsgReadedNotify;

import android.os.SystemClock;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.util.QLog;

public class ConversationMessageObserver extends MessageObserver{
  final Conversation conversation;
  public ConversationMessageObserver(Conversation conversation){
    this.conversation = conversation;
  }
	protected void onRecentListUpdated() {
		// The troop assistant is refreshed before the list, so the list refresh sees the updated
		// troops.
		TroopAssistantManager.getInstance().refreshTroops(conversation.troopAssistantArg);
		QLog.i("reflesh_recentlist", "from_onupdaterecentlist");
		conversation.refreshList();
	}

	protected void onSetSingleTroopFilter(String troopUin, boolean isSuccess, String troopCode, int operation) {
		// Only a failed single-troop filter change refreshes the list; a success does nothing
		// here.
		if (!isSuccess) {
			QLog.i("reflesh_recentlist", "from_onUpdateSetSingleTroopFilter");
			conversation.refreshList();
		}
	}

	protected void onMsgReadedNotify(boolean isSuccess, Object data) {
		// Read notifications are walked but not acted upon
		Object notifications[] = (Object[])data;
		int i = notifications.length;
		for (int j = 0; j < i; j++) {
			Object obj = notifications[j];
			if (obj instanceof C2CMsgReadedNotify) {
				continue;
			}
			if (obj instanceof GroupMsgReadedNotify) {
				continue;
			}
			if (!(obj instanceof DisMsgReadedNotify)) {
				continue;
			}
		}
	}

	protected void onSendResult(boolean isSend, String uin, String message) {
		// Foreground: refresh now. Background: only reloadPending is set, and the refresh is left
		// to whatever later reads that flag.
		if (conversation.isForeground) {
			QLog.i("reflesh_recentlist", "from_onSendResult");
			conversation.refreshList();
		}
		else {
			conversation.reloadPending = true;
		}
	}

	protected void onUpdateSendMsgError(String uin, int type, int istroop, SendMessageHandler data, long time, long msgUid) {
		// Same foreground and background split as onSendResult.
		if (conversation.isForeground) {
			QLog.i("reflesh_recentlist", "from_onupdatesendmsgerror");
			conversation.refreshList();
		}
		else {
			conversation.reloadPending = true;
		}
	}

	protected void onMsgLoadFinished(boolean isSuccess) {
		// onReady runs first, whatever isSuccess is, before the timing report and the active
		// check.
		conversation.onReady();
		long curTime;
		// A negative launch time marks a pending launch measurement
		if (BaseApplicationImpl.sLaunchTime < 0L) {
			// Example: sLaunchTime -1200 with uptimeMillis 5000 gives curTime 3800, reported as
			// actLoginB. Resetting it to 0 makes later calls skip the report.
			curTime = SystemClock.uptimeMillis() + BaseApplicationImpl.sLaunchTime;
			StatisticCollector.getInstance(conversation.statApp.getContext()).reportPerformance(null, "actLoginB", true, curTime, 0L, null, null);
			BaseApplicationImpl.sLaunchTime = 0L;
		}
		if (conversation.isActive) {
			conversation.postDelayedRefresh(800L);
		  // State 0 on success and 2 on failure; both this and the delayed refresh happen only
		  // while isActive is true.
		  conversation.refreshHelper.setState(((isSuccess ? 0 : 2)));
		}
	}

	protected void onMsgLoadPaused(boolean isSuccess) {
	  // A paused load also marks the conversation ready, but schedules no refresh.
	  conversation.onReady();
	}

	protected void onMsgRefreshFinished(boolean isSuccess) {
		// Unlike onMsgLoadFinished, this refresh does not depend on isActive.
		conversation.postDelayedRefresh(800L);
	  conversation.refreshHelper.setState((isSuccess ? 0 : 2));
	}

}
