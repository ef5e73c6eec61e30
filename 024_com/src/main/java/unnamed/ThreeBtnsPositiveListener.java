/*
 * Positive-button handler for the three-button dialog. It calls the supplied listener, if present,
 * with which value 0. It then dismisses the dialog whether or not a listener was supplied.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.utils.QQCustomDialogThreeBtns;

public class ThreeBtnsPositiveListener
    implements android.view.View.OnClickListener
{

    public ThreeBtnsPositiveListener(QQCustomDialogThreeBtns qqcustomdialogthreebtns, DialogInterface.OnClickListener onclicklistener)
    {
        dialog = qqcustomdialogthreebtns;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        if (listener != null)
            listener.onClick(dialog, 0);
        dialog.dismiss();
    }

    final com.tencent.mobileqq.utils.QQCustomDialogThreeBtns dialog;
    final android.content.DialogInterface.OnClickListener listener;
}
