/*
 * Checks the text typed into an input dialog when its confirm button is clicked. Text with emoji
 * or expressions, or over 24 bytes, is refused with a two-second toast and the dialog stays open;
 * otherwise the given listener is told and the dialog dismissed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.utils.QQCustomDialogWtihInput;
import com.tencent.mobileqq.widget.QQToast;

public class InputDialogOkListener
    implements android.view.View.OnClickListener
{

    public InputDialogOkListener(QQCustomDialogWtihInput qqcustomdialogwtihinput, DialogInterface.OnClickListener onclicklistener)
    {
        dialog = qqcustomdialogwtihinput;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        // The limit counts bytes in the default charset, UTF-8 on Android, so eight three-byte CJK
        // characters pass and nine are refused.
        String s = dialog.editText.getText().toString();
        if (s != null)
        {
            // Checked before the length, so such text gets this toast whatever its length.
            if ((com.tencent.mobileqq.text.QQText.containsEmoji(s)) || (QQText.containsExpression(s)))
            {
                Context context1 = dialog.contextRef.get();
                if (context1 != null)
                {
                    QQToast qqtoast1 = new QQToast(context1);
                    qqtoast1.setDuration(2000);
                    qqtoast1.setTextRes(0x7f0c1445);
                    qqtoast1.show();
                }
            } else
            // input longer than 24 bytes is rejected
            if (24 < s.getBytes().length)
            {
                Context context = dialog.contextRef.get();
                if (context != null)
                {
                    QQToast qqtoast = new QQToast(context);
                    qqtoast.setDuration(2000);
                    qqtoast.setTextRes(0x7f0c1444);
                    qqtoast.show();
                }
            } else
            {
                // The listener receives the dialog and which value 1; dismissal follows even when
                // no listener was given.
                if (listener != null)
                    listener.onClick(dialog, 1);
                dialog.dismiss();
                return;
            }
        }
    }

    final com.tencent.mobileqq.utils.QQCustomDialogWtihInput dialog;
    final android.content.DialogInterface.OnClickListener listener;
}
