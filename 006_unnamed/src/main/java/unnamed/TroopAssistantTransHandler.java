/*
 * Refreshes the troop assistant list for transfer messages with codes 1003 or 2003. While the
 * activity is resumed it refreshes at once; otherwise it sets pendingRefresh. Every other code is
 * ignored.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

public class TroopAssistantTransHandler extends TransProcessorHandler {
    
    final TroopAssistantActivity activity;
    
    public TroopAssistantTransHandler(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1003:
        case 2003:
            if (activity.isResumed)
            {
                activity.refreshList();
            } else
            {
                activity.pendingRefresh = true;
            }
            break;
        }
    }
}
