/*
 * Turns message events into refreshes of the troop assistant list. A session stop always
 * refreshes, and an item update refreshes only when flag1 is false. Pair results and sent messages
 * refresh at once while the activity is resumed; otherwise they only set pendingRefresh.
 * onObjectChanged changes no state.
 */
package unnamed;

import PushNotifyPack.C2CMsgReadedNotify;
import PushNotifyPack.DisMsgReadedNotify;
import PushNotifyPack.GroupMsgReadedNotify;

import com.tencent.mobileqq.activity.TroopAssistantActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.utils.SendMessageHandler;

public class TroopAssistantMessageObserver extends MessageObserver
{
    final TroopAssistantActivity activity;
    
    public TroopAssistantMessageObserver(TroopAssistantActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    protected void onSessionStop()
    {
        activity.refreshList();
    }
    
    protected void onItemUpdated(String uin, boolean flag1, String s1, int i)
    {
        if (!flag1)
        {
            activity.refreshList();
        }
    }
    
    protected void onObjectChanged(boolean flag, Object data)
    {
        // data must be an Object[]: any other type throws ClassCastException, and a null throws
        // NullPointerException at items.length.
        Object elements[] = (Object[]) (Object[]) data;
        Object items[] = elements;
        int i = items.length;
        for (int j = 0; j < i; j++)
        {
            Object value = items[j];
            if (value instanceof C2CMsgReadedNotify)
            {
                C2CMsgReadedNotify c2cNotify = (C2CMsgReadedNotify) value;
            } else if (value instanceof GroupMsgReadedNotify)
            {
                GroupMsgReadedNotify groupNotify = (GroupMsgReadedNotify) value;
            } else if (value instanceof DisMsgReadedNotify)
            {
                DisMsgReadedNotify discussionNotify = (DisMsgReadedNotify) value;
            }
        }
        return;
    }
    
    protected void onPairResult(boolean flag, String s1, String s2)
    {
        // While the activity is not resumed, refreshList is not called and pendingRefresh records
        // that a refresh is owed.
        if (activity.isResumed)
        {
            activity.refreshList();
        } else
        {
            activity.pendingRefresh = true;
        }
    }
    
    protected void onMessageSent(String uin, int i, int j,
            SendMessageHandler sendMessageHandler, long l, long l1)
    {
        if (activity.isResumed)
        {
            activity.refreshList();
        } else
        {
            activity.pendingRefresh = true;
        }
    }
}
