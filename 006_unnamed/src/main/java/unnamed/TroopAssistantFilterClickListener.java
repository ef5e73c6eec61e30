/*
 * Clears filterPending, then picks filter mode 0 when the adapter has rows and mode 1 otherwise.
 * Afterwards it marks the uin from getCurrentUinForFilter as read in TroopAssistantManager.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.managers.TroopAssistantManager;

public class TroopAssistantFilterClickListener implements View.OnClickListener
{
    final TroopAssistantActivity activity;
    
    public TroopAssistantFilterClickListener(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void onClick(View view)
    {
        activity.filterPending = false;
        // A null adapter is treated like an empty list and gives mode 1.
        if ((activity.adapter != null) && (activity.adapter.getCount() > 0))
        {
            activity.setFilterMode(0);
        } else
        {
            activity.setFilterMode(1);
        }
        TroopAssistantManager.getInstance().markRead(
                TroopAssistantActivity.getCurrentUinForFilter(activity));
    }
}
