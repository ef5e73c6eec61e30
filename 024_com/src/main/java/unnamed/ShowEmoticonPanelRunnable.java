/*
 * Runnable that sets the dialog's emoticon panel visible when run. The panel is read from the
 * dialog at run time, not captured at construction.
 */
package unnamed;

import com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput;

public class ShowEmoticonPanelRunnable
    implements Runnable
{

    public ShowEmoticonPanelRunnable(QQCustomDialogWtihEmoticonInput qqcustomdialogwtihemoticoninput)
    {
        dialog = qqcustomdialogwtihemoticoninput;
    }

    public void run()
    {
        this.dialog.emoticonPanel.setVisibility(0);
    }

    final com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput dialog;
}
