/*
 * Runnable that recomputes the held tips popup's position through TipsPopupWindow.updatePosition
 * each time it runs.
 */
package unnamed;

import com.tencent.widget.TipsPopupWindow;

public class TipsPositionRunnable implements Runnable
{
    final TipsPopupWindow popup;

    public TipsPositionRunnable(TipsPopupWindow popup)
    {
        this.popup = popup;
    }

    @Override
    public void run()
    {
        TipsPopupWindow.updatePosition(popup);
    }
}
