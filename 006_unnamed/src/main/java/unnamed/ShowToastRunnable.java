/*
 * Shows one of two toast strings on the history screen, chosen by the success flag given at
 * construction.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;

public class ShowToastRunnable implements Runnable {
    final ChatHistory history;
    final boolean isSuccess;

    public ShowToastRunnable(ChatHistory paramChatHistory, boolean bl) {
        history = paramChatHistory;
        isSuccess = bl;
    }

    @Override
    public void run() {
        history.showToast(history.getString(isSuccess ? 2131494251 : 2131494252));
    }
}
