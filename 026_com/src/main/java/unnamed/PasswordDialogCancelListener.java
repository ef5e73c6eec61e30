/*
 * Dialog button listener for the sync activity that resets the sync UI through its UI controller
 * on any click, whichever dialog or button fired it.
 */
package unnamed;

import android.content.DialogInterface;

import com.belnonor.activity.BelnoNorSyncActivity;

public class PasswordDialogCancelListener
        implements DialogInterface.OnClickListener
{
    final BelnoNorSyncActivity activity;

    public PasswordDialogCancelListener(BelnoNorSyncActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        BelnoNorSyncActivity.getUiCtrl(activity).resetUi();
    }
}
