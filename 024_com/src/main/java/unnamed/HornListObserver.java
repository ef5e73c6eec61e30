/*
 * Applies horn-list replies to the list screen. A successful page is merged into the activity's
 * list and the adapter is refreshed, while a failure posts a message to the activity's handler.
 * The request context from the reply is stored either way, so the next request continues from it.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.BaseHornListActivity;
import com.tencent.mobileqq.activity.HornListActivity;
import com.tencent.mobileqq.app.NearHornObserver;
import com.tencent.mobileqq.data.HornDetail;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.List;

public class HornListObserver extends NearHornObserver
{
    public HornListObserver(HornListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onGetHornList(boolean flag, List list, Boolean b, int i, String s)
    {
        // Stored before checking success, so even a failed reply replaces the previous context.
        activity.requestContext = s;
        if (flag)
        {
            activity.adapter.hasMore = BaseHornListActivity.mHornHandler.hasMore;
            // With no list there is nothing to fill, and isLoading stays as it was.
            if (activity.hornList != null)
            {
                if (b.booleanValue())
                {
                    activity.hornList.clear();
                }
                if (list.size() > 0)
                {
                    // The paging cursor comes from the last returned item before filtering, so it
                    // advances even when that item is the pinned top horn and is skipped below.
                    HornDetail horndetail = (HornDetail)list.get(list.size() - 1);
                    activity.lastHornKey = horndetail.hornKey;
                    activity.lastPublishTime = horndetail.publishTime;
                }
                for (Iterator iterator = list.iterator(); iterator.hasNext();)
                {
                    HornDetail horndetail1 = (HornDetail)iterator.next();
                    // Items sharing the pinned top horn's key are left out so it is not shown
                    // twice.
                    if (activity.topHorn == null || !activity.topHorn.hornKey.equals(horndetail1.hornKey))
                    {
                        activity.hornList.add(horndetail1);
                    }
                }

                activity.adapter.isLoading = false;
                activity.adapter.notifyDataSetChanged();
            }
        } else
        {
            if (QLog.isColorLevel())
            {
                QLog.i("NearHornRelated", 2, (new StringBuilder()).append("HornListActivity: getHornList Fail, retCode is ").append(i).toString());
            }
            // When appending fails, message 0 goes after one second; a failed replace sends
            // message 3 at once.
            if (!b.booleanValue())
            {
                Message message = activity.handler.obtainMessage(0);
                activity.handler.sendMessageDelayed(message, 1000L);
            } else
            {
                Message message1 = activity.handler.obtainMessage(3);
                activity.handler.sendMessage(message1);
            }
        }
    }

    final HornListActivity activity;
}
