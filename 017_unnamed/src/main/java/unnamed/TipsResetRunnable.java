/*
 * Runnable that resets a tips popup's state, then clears its showing and pending flags, in that
 * order, each time it runs.
 */
package unnamed;

import com.tencent.widget.TipsPopupWindow;

public class TipsResetRunnable implements Runnable
{
    final TipsPopupWindow popup;

    public TipsResetRunnable(TipsPopupWindow popup)
    {
        this.popup = popup;
    }

    @Override
    public void run()
    {
        TipsPopupWindow.resetPopupState(popup);
        TipsPopupWindow.setShowing(popup, false);
        TipsPopupWindow.setPending(popup, false);
    }
}
