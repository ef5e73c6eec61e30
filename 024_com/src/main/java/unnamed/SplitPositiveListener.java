/*
 * Click handler for a split dialog's positive button: it reports the click to an optional listener
 * as BUTTON_POSITIVE, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.utils.QQCustomSplitDialog;

public class SplitPositiveListener
    implements android.view.View.OnClickListener
{

    public SplitPositiveListener(QQCustomSplitDialog qqcustomsplitdialog, DialogInterface.OnClickListener onclicklistener)
    {
        dialog = qqcustomsplitdialog;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        if (listener != null)
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // Runs after the callback and whether or not a listener was supplied.
        dialog.dismiss();
    }

    final com.tencent.mobileqq.utils.QQCustomSplitDialog dialog;
    final android.content.DialogInterface.OnClickListener listener;
}
