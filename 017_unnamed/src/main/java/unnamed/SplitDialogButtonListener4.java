/*
 * Split-dialog button handler that reports the dialog and 0 to its optional DialogInterface
 * listener, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.QQCustomSplitDialog;

public class SplitDialogButtonListener4 implements android.view.View.OnClickListener
{

    public SplitDialogButtonListener4(QQCustomSplitDialog dialog, android.content.DialogInterface.OnClickListener onclicklistener)
    {
        this.dialog = dialog;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        if(listener != null)
            listener.onClick(dialog, 0);
        // This runs whether or not a listener was given.
        dialog.dismiss();
    }

    final QQCustomSplitDialog dialog;
    final android.content.DialogInterface.OnClickListener listener;
}
