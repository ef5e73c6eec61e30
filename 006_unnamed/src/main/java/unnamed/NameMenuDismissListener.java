/*
 * Waits for the bubble popup on the troop info screen to close, then resets that screen's two text
 * views to black, whatever color they held while it was open.
 */
package unnamed;

import android.graphics.Color;
import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.widget.BubblePopupWindow;

public class NameMenuDismissListener implements BubblePopupWindow.OnDismissListener
{
    final TroopInfoActivity activity;
    
    
    public NameMenuDismissListener(TroopInfoActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    /**
     * Sets nameText and uinText back to the same fixed text color.
     */
    public void onDismiss()
    {
        activity.nameText.setTextColor(Color.BLACK);
        activity.uinText.setTextColor(Color.BLACK);
    }
}
