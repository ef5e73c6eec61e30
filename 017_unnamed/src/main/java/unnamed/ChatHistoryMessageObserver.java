/*
 * Turns the results of history operations into messages on the activity's uiHandler, posted
 * through postMessage. For load, fetch and sync, a success first reloads the matching manager's
 * history store and then posts code 0. Refresh and update results have their own codes. Failures
 * post 1, 3, 5 or 7.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.app.MessageObserver;

public class ChatHistoryMessageObserver extends  MessageObserver   {

	final ChatHistory history;

	public ChatHistoryMessageObserver(ChatHistory paramChatHistory) {

		this.history = paramChatHistory;
	}

	
	protected void onUpdateResult(boolean paramBoolean) {
		

		Message localMessage;
	
		this.history.updateView();
		// updateView runs on both outcomes; only a failure adds code 5.
		if (!paramBoolean) {
			localMessage = this.history.uiHandler.obtainMessage(5);
			this.history.postMessage(localMessage);
		}
	}
	
	

	protected void onLoadResult(boolean paramBoolean1, boolean paramBoolean2, String paramString) {
		Message localMessage;
		
		
		// A failed load posts code 7 when the second flag is set, otherwise the general failure
		// code 1.
		if (!paramBoolean1) {
			if (paramBoolean2) {
				localMessage = this.history.uiHandler.obtainMessage(7);
				this.history.postMessage(localMessage);
			} else {
				localMessage = this.history.uiHandler.obtainMessage(1);
				this.history.postMessage(localMessage);
			}
			
		} else {
			// The store is reloaded before code 0 is posted, so it already holds the new data when
			// that message is handled.
			this.history.loadManager.getHistoryStore().reload();
			localMessage = this.history.uiHandler.obtainMessage(0);
			this.history.postMessage(localMessage);
		}
		
		
	}

	protected void onRefreshResult(boolean paramBoolean) {
		Message localMessage;
		// Refresh uses its own pair of codes, 3 on failure and 2 on success, and reloads no store.
		if (!paramBoolean) {
			localMessage = this.history.uiHandler.obtainMessage(3);
			this.history.postMessage(localMessage);
		} else {
			localMessage = this.history.uiHandler.obtainMessage(2);
			this.history.postMessage(localMessage);
		}
	}

	
	protected void onFetchResult(boolean paramBoolean) {
		Message localMessage;
		if (!paramBoolean) {
			localMessage = this.history.uiHandler.obtainMessage(1);
			this.history.postMessage(localMessage);
		} else {
			// Fetch mirrors load: fetchManager's store is reloaded before code 0, and a failure
			// posts 1.
			this.history.fetchManager.getHistoryStore().reload();
			localMessage = this.history.uiHandler.obtainMessage(0);
			this.history.postMessage(localMessage);
		}
	}
	

	protected void onSyncResult(boolean paramBoolean) {
		Message localMessage;
		if (!paramBoolean) {
			localMessage = this.history.uiHandler.obtainMessage(1);
			this.history.postMessage(localMessage);
		} else {
			// Sync follows the same order with syncManager's store.
			this.history.syncManager.getHistoryStore().reload();
			localMessage = this.history.uiHandler.obtainMessage(0);
			this.history.postMessage(localMessage);
		}
	}

}
