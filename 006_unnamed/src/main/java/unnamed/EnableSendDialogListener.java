/*
 * On a dialog click, re-enables the history's load button and dismisses its loading dialog,
 * putting the screen back where another load can be started.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatHistory;

public class EnableSendDialogListener implements DialogInterface.OnClickListener {
    final ChatHistory history;

    public EnableSendDialogListener(ChatHistory paramChatHistory) {
        history = paramChatHistory;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        history.loadButton.setEnabled(true);
        history.loadingDialog.dismiss();
    }
}
