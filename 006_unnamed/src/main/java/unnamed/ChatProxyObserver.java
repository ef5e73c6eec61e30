/*
 * When the proxy layer reports it is ready, recomputes the history's page information on the
 * calling thread, then posts an UpdateInputRunnable to the UI thread to show the new values.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.app.proxy.ProxyObserver;

public class ChatProxyObserver extends ProxyObserver {
    final ChatHistory history;

    public ChatProxyObserver(ChatHistory paramChatHistory) {
        history = paramChatHistory;
    }

    public void onProxyReady() {
        history.updatePageInfo();
        history.runOnUiThread(new UpdateInputRunnable(this));
    }
}
