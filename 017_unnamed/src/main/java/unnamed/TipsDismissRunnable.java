/*
 * Runnable that dismisses the tips popup it holds each time it runs.
 */
package unnamed;

import com.tencent.widget.TipsPopupWindow;

public class TipsDismissRunnable implements Runnable
{
    final TipsPopupWindow popup;

    public TipsDismissRunnable(TipsPopupWindow popup)
    {
        this.popup = popup;
    }

    @Override
    public void run()
    {
        popup.dismiss();
    }
}
