/*
 * Row click handler that reports the row to the dialog's listener, mapped through toItemIndex,
 * then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.QQCustomSplitDialog;

public class SplitDialogItemClickListener implements android.view.View.OnClickListener
{

    public SplitDialogItemClickListener(QQCustomSplitDialog dialog, int i)
    {
        this.dialog = dialog;
        index = i;
    }

    public void onClick(View view)
    {
        // With no listener set, the click is ignored and the dialog stays open.
        if(dialog.listener != null)
        {
            dialog.listener.onClick(dialog, dialog.toItemIndex(index));
            dialog.dismiss();
        }
    }

    final QQCustomSplitDialog dialog;
    int index;
}
