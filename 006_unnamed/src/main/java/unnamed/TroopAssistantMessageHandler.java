/*
 * Refreshes the troop assistant list on messages, but only while the app reports a logged-in
 * account. Code 1 calls refreshList, code 2 calls reloadData before refreshList, and other codes,
 * or any message while logged out, are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.TroopAssistantActivity;

public class TroopAssistantMessageHandler extends Handler
{
    final TroopAssistantActivity activity;
    
    public TroopAssistantMessageHandler( TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (TroopAssistantActivity.getApp(activity).isLogin())
        {
            switch (msg.what)
            {
            case 1:
                activity.refreshList();
                break;
            case 2:
                activity.reloadData();
                activity.refreshList();
                break;
            }
        }
    }
}
