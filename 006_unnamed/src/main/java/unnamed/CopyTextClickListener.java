/*
 * Copies the chat text selected in ChatHistory to the clipboard on click, or shows a toast when no
 * selection is reported.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

public class CopyTextClickListener implements View.OnClickListener {
    final ChatHistory history;

    public CopyTextClickListener(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void onClick(View paramView) {
        StringBuilder value = new StringBuilder("");
        int mode = this.history.fillSelectedText(this.history.uin, this.history.chatType, value);
        String text = null;
        if ((value != null) && (value.length() > 0)) {
            text = value.toString();
        }
        // Only a positive mode from fillSelectedText copies; if the builder stayed empty, text is
        // null and null is passed to copyToClipboard.
        if (mode > 0) {
            this.history.copyToClipboard(text);
        } else {
            this.history.showToast(this.history.getString(R.string.qlink_recv_tab_qr));
        }
    }
}
