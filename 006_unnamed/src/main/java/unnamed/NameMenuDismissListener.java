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
     * Sets contentView and nameLayout back to the same fixed text color.
     */
    public void resetTextColors()
    {
        activity.contentView.setTextColor(-16777216);
        activity.nameLayout.setTextColor(-16777216);
    }
}
