package unnamed;

import com.tencent.mobileqq.activity.ChatActivity;

import java.util.TimerTask;

/**
 * Timer task that marks the chat state as 5 and wakes the worker waiting on syncLock.
 */
public class ChatStatusTimerTask extends TimerTask {
    final ChatActivity activity;

    public ChatStatusTimerTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The state is set before notify, so the woken worker reads 5 and not an older value.
        activity.playbackState = 5;
        synchronized (activity.syncLock) {
            activity.syncLock.notify();
        }
        ChatActivity.getFacadeHolder(activity).getMessageFacade().refreshSession(activity.uin, activity.peerType);
    }
}
