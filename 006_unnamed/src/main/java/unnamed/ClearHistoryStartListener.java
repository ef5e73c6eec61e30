/*
 * Starts clearing a conversation when the dialog button is tapped by launching a
 * ClearHistoryThread, so the work runs off the thread that delivers the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatHistory;

public class ClearHistoryStartListener implements DialogInterface.OnClickListener {
    final ChatHistory history;

    public ClearHistoryStartListener(ChatHistory paramChatHistory) {
        history = paramChatHistory;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ClearHistoryThread(this).start();
    }
}
