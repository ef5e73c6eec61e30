/*
 * Dialog button listener for the unlock activity that dismisses the dialog whichever button is
 * pressed; the held activity is never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;

public class GestureUnlockDismissClickListener implements DialogInterface.OnClickListener {

    final GesturePWDUnlockActivity activity;

    public GestureUnlockDismissClickListener(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }

}
