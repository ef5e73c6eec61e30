/*
 * On a history change, reloads the proxy data on the calling thread, then posts a
 * ProxyRefreshRunnable that copies the new counts into the activity's fields on the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.app.proxy.ProxyObserver;

public class ChatHistoryProxyObserver extends ProxyObserver   {

	final ChatHistory history;

	public ChatHistoryProxyObserver(ChatHistory paramChatHistory) {
		this.history = paramChatHistory;
	}

	public void onHistoryChanged() {
		this.history.reloadProxy();

		this.history.runOnUiThread(new ProxyRefreshRunnable(this));
		
	}
}
