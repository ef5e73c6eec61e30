/*
 * Dialog button listener that resets the sync activity's UI through its UI controller whenever it
 * is clicked; the dialog and button index it receives are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.belnonor.activity.BelnoNorSyncActivity;

public class VerifyDialogCancelListener
        implements DialogInterface.OnClickListener
{
    final BelnoNorSyncActivity activity;

    public VerifyDialogCancelListener(BelnoNorSyncActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        BelnoNorSyncActivity.getUiCtrl(activity).resetUi();
    }
}
