/*
 * Forwards app-initialisation callbacks to the Conversation: finished init calls initDone, a
 * successful account set with a non-null account refreshes for that account, and a loaded recent
 * list refreshes the list.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.QQInitObserver;
import com.tencent.qphone.base.util.QLog;

public class ConversationInitObserver extends QQInitObserver {
  final Conversation conversation;
	public ConversationInitObserver(Conversation conversation) {
	  this.conversation = conversation;
	}

	public void onInitFinished() {
		conversation.initDone();
	}

	@Override
	public void onSetAccountResult(String account, boolean result) {
		QLog.d("bgfg", "onSetAccountResult+ " + result);
		if (account == null) {
		} else {
		  if(result) {
		    conversation.refreshOnAccountSet();
		  }
		}
		// Reached for every call, including a null account or a failed result.
		super.onSetAccountResult(account, result);
	}

	/**
	 * Refreshes only when an activity is attached to the conversation.
	 */
	public void onRecentListFinished(boolean isSuccess) {
		if (isSuccess && conversation.getActivity() != null) {
			QLog.i("reflesh_recentlist", "from_onRecentListFin");
			conversation.refreshList();
		}
	}
}
