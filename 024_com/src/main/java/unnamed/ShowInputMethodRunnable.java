/*
 * Runnable that asks InputMethodUtil to show the soft keyboard for the dialog's text field. The
 * field is looked up on the dialog each time it runs.
 */
package unnamed;

import com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput;
import com.tencent.util.InputMethodUtil;

public class ShowInputMethodRunnable
    implements Runnable
{

    public ShowInputMethodRunnable(QQCustomDialogWtihEmoticonInput qqcustomdialogwtihemoticoninput)
    {
        dialog = qqcustomdialogwtihemoticoninput;
    }

    public void run()
    {
        InputMethodUtil.show(dialog.editText);
    }

    final com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput dialog;
}
