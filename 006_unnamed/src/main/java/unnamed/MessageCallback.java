/*
 * Receives messages from the remote message service. Each message is passed to the UI thread
 * wrapped in a ReceiveMessageRunnable.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.remote.IMessageCallback;
import com.tencent.av.remote.RecvMsg;

public class MessageCallback
extends IMessageCallback.Stub {
    final VideoChatActivity activity;

    public MessageCallback(VideoChatActivity activity) {
        this.activity = activity;
    }

    public void onMessageReceived(RecvMsg recvMsg) {
        ReceiveMessageRunnable receiveMessageRunnable = new ReceiveMessageRunnable(this.activity, recvMsg);
        // Binder callbacks may arrive off the main thread, and the runnable touches views, so it
        // is run on the UI thread.
        this.activity.runOnUiThread(receiveMessageRunnable);
    }
}
