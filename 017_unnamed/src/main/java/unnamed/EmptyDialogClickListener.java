/*
 * Dialog click listener that does nothing beyond the dialog's own response to a click; the stored
 * activity is unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ChatActivity activity;

    public EmptyDialogClickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
