/*
 * Runs the history's clear routine for its current uin and chat type on a background thread, then
 * dismisses the loading dialog once that routine returns.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;

class ClearHistoryThread extends Thread {

    final ClearHistoryStartListener listener;

    ClearHistoryThread(ClearHistoryStartListener paramClearHistoryStartListener) {
        listener = paramClearHistoryStartListener;
    }

    @Override
    public void run() {
        ChatHistory._access$500(listener.history, listener.history.uin, listener.history.chatType);
        listener.history.loadingDialog.dismiss();
    }

}
