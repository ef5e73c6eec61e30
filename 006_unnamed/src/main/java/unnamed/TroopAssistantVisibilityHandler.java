/*
 * Applies a deferred visibility change: each message must carry a View in obj and a visibility
 * value in arg1. what is not checked.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.activity.TroopAssistantActivity;

public class TroopAssistantVisibilityHandler extends Handler
{
    final TroopAssistantActivity activity;
    
    
    public TroopAssistantVisibilityHandler(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        ((View) msg.obj).setVisibility(msg.arg1);
    }
}
