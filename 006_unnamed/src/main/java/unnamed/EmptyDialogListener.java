/*
 * Accepts a dialog button click and takes no action.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatHistory;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
    final ChatHistory history;

    public EmptyDialogListener(ChatHistory arg) {
        history = arg;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
