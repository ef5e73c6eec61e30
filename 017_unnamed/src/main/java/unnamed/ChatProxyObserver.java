/*
 * Observer that clears the chat activity's loading flag whenever the proxy calls refreshList.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.proxy.ProxyObserver;

public class ChatProxyObserver extends ProxyObserver {
    final ChatActivity activity;

    public ChatProxyObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshList() {
        this.activity.setLoading(false);
    }
}
