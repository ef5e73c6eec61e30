package unnamed;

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
        activity.nameText.setTextColor(-16777216);
        activity.uinText.setTextColor(-16777216);
    }
}
