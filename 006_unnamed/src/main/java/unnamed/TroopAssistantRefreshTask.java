/*
 * Runnable whose run calls the activity's loadData, so the load can be posted or scheduled like
 * any other task.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopAssistantActivity;

public class TroopAssistantRefreshTask implements Runnable
{
    final TroopAssistantActivity activity;
    
    public TroopAssistantRefreshTask(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void run()
    {
        activity.loadData();
    }
}
