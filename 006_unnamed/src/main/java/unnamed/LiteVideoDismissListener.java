/*
 * Dialog button listener for LiteVideoActivity that calls the activity's _access$400 for whichever
 * button is pressed, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteVideoActivity;

public class LiteVideoDismissListener implements DialogInterface.OnClickListener {
    final LiteVideoActivity activity;

    public LiteVideoDismissListener(LiteVideoActivity liteVideoActivity) {
        this.activity = liteVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs before dismiss, so the activity call happens while the dialog is still showing.
        activity._access$400(activity);
        dialog.dismiss();
    }
}
