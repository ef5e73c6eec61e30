/*
 * Dialog button handler with an empty body, for a button whose press needs no action beyond what
 * the dialog does by itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileNoOpDialogListener implements DialogInterface.OnClickListener  {
    final ForwardFileSelectionActivity activity;

    public ForwardFileNoOpDialogListener(ForwardFileSelectionActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
