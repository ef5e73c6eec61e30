/*
 * Receives nearby-group results and merges them into the activity's groupInfos before redrawing
 * its adapter. A first page ends the activity's refresh, replaces the list and schedules a cache
 * save, while later pages append to the list.
 */
package unnamed;

import NearbyGroup.GroupInfo;
import NearbyGroup.RspGetNearbyGroup;

import com.tencent.mobileqq.activity.NearbyTroopActivity;
import com.tencent.mobileqq.app.LBSObserver;

import java.util.ArrayList;
import java.util.Iterator;

public class NearbyTroopLbsObserver extends LBSObserver
{
    final NearbyTroopActivity activity;

    public NearbyTroopLbsObserver(NearbyTroopActivity activity)
    {
        this.activity = activity;
    }

    /**
     * onRefreshComplete runs for every first page, whether or not it succeeded. On failure,
     * groupInfos and adapter.loading are left as they were.
     */
    protected void onGetGroups(boolean success, boolean isFirst, RspGetNearbyGroup rspGetNearbyGroup)
    {
        if (isFirst)
            this.activity.onRefreshComplete(success);
        if (success)
        {
            ArrayList<GroupInfo> localArrayList = rspGetNearbyGroup.vGroupInfo;
            if (isFirst)
                this.activity.groupInfos = new ArrayList<>(localArrayList.size());
            Iterator<GroupInfo> localIterator = localArrayList.iterator();
            while (localIterator.hasNext())
            {
                GroupInfo localGroupInfo = localIterator.next();
                // Drops the oldest entry once the list exceeds 3000, so it stays at most 3001. For
                // example, at 3001 one entry is removed and one is added.
                if (this.activity.groupInfos.size() > 3000)
                    this.activity.groupInfos.remove(0);
                this.activity.groupInfos.add(localGroupInfo);
            }
            // hasMore is true only when iCompletedFlag is 0.
            this.activity.adapter.hasMore = (0 == rspGetNearbyGroup.iCompletedFlag);
            this.activity.adapter.loading = false;
            this.activity.adapter.notifyDataSetChanged();
            // Posted to the list view, so the save runs on the UI thread after this callback
            // returns, with the lists as they are at that time.
            if (isFirst)
                this.activity.listView.post(new GroupListRefreshTask(this));
        }
    }
}
