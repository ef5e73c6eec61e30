/*
 * Click handler for one split-dialog row. It maps the stored row index through the dialog's
 * getWhichForIndex and passes the result to the item listener. The dialog is dismissed only when
 * that listener is set.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.QQCustomSplitDialog;

public class SplitItemClickListener
    implements android.view.View.OnClickListener
{

    public SplitItemClickListener(QQCustomSplitDialog qqcustomsplitdialog, int i)
    {
        dialog = qqcustomsplitdialog;
        index = i;
    }

    public void onClick(View view)
    {
        if (dialog.onItemClickListener != null)
        {
            dialog.onItemClickListener.onClick(dialog, dialog.getWhichForIndex(index));
            dialog.dismiss();
        }
    }

    final com.tencent.mobileqq.utils.QQCustomSplitDialog dialog;
    int index;
}
