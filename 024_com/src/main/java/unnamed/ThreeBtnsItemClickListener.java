/*
 * Click handler for one item of the three-button dialog. It converts the stored index through the
 * dialog's getWhichForIndex and reports the result to the item listener. It dismisses the dialog
 * only when that listener exists.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;

public class ThreeBtnsItemClickListener
    implements android.view.View.OnClickListener
{

    public ThreeBtnsItemClickListener(QQCustomDialogThreeBtns qqcustomdialogthreebtns, int i)
    {
        dialog = qqcustomdialogthreebtns;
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

    final com.tencent.mobileqq.utils.QQCustomDialogThreeBtns dialog;
    int index;
}
