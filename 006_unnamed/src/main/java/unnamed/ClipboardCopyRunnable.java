/*
 * Runnable that puts text on the system clipboard and then resets the host chat screen: it
 * refreshes the message list, hides and refocuses the input, scrolls to the end and refreshes the
 * emoticon panel.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.welveno.activities.LiteActivity;

class ClipboardCopyRunnable implements Runnable {
    final DataLineUiObserver host;
    final String copiedText;

    ClipboardCopyRunnable(DataLineUiObserver host, String copiedText) {
        this.host = host;
        this.copiedText = copiedText;
    }

    @Override
    public void run() {
        this.host.activity.getMessageAdapter().notifyDataSetChanged();
        ((ClipboardManager) this.host.activity.getChatList().getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("msg", this.copiedText));
        this.host.activity.hideInput();
        this.host.activity.getInputView().requestFocus();
        this.host.activity.scrollToBottom();
        this.host.activity.getEmoticonPanel().getController().refresh();
    }
}
