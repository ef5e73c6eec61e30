/*
 * Timer task that toggles the soft keyboard for an input dialog, but only while the dialog's
 * context reference still holds a context; otherwise a run does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.utils.QQCustomDialogWtihInput;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask
{

    public ShowKeyboardTask(QQCustomDialogWtihInput qqcustomdialogwtihinput)
    {
        super();
        dialog = qqcustomdialogwtihinput;
    }

    public void run()
    {
        Context context = dialog.contextRef.get();
        if (context != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)context.getSystemService("input_method");
            // Show flags 0 and hide flag HIDE_NOT_ALWAYS: the keyboard is shown if hidden, hidden
            // if shown.
            inputmethodmanager.toggleSoftInput(0, 2);
        }
    }

    final com.tencent.mobileqq.utils.QQCustomDialogWtihInput dialog;
}
