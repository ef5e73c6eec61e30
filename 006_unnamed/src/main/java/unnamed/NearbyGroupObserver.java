/*
 * Receives nearby-group replies and merges them into the activity's groupList. A reply with the
 * second flag set ends the activity's refresh and starts a fresh list; without that flag, groups
 * are appended to the existing list. When the first flag is set, the hasMore and loading fields on
 * activity.activity are updated and it is redrawn. Only a fresh list is then queued for saving
 * through NearbyGroupUpdateTask.
 */
package unnamed;

import NearbyGroup.GroupInfo;
import NearbyGroup.RspGetNearbyGroup;

import com.tencent.mobileqq.activity.NearbyTroopActivity;
import com.tencent.mobileqq.app.LBSObserver;

import java.util.ArrayList;
import java.util.Iterator;

public class NearbyGroupObserver extends LBSObserver {
    final NearbyTroopActivity activity;


    public NearbyGroupObserver(NearbyTroopActivity activity) {
        this.activity = activity;
    }

    protected void onGetGroups(boolean paramBoolean1, boolean paramBoolean2, RspGetNearbyGroup paramRspGetNearbyGroup) {

        if (paramBoolean2)
        {
            // Called before the first flag is checked, so the refresh ends even when that flag is
            // false.
            this.activity.onRefreshFinished(paramBoolean1);
        }
        if (paramBoolean1)
        {
            ArrayList<GroupInfo> groups = paramRspGetNearbyGroup.vGroupInfo;
            if (paramBoolean2){
                this.activity.groupList = new ArrayList<GroupInfo>(groups.size());
            }
            Iterator<GroupInfo> localIterator = groups.iterator();
            while (localIterator.hasNext())
            {
                GroupInfo info = localIterator.next();
                // 最多保留 3000 个群，超出时移除最早的
                if (this.activity.groupList.size() > 3000) {
                    this.activity.groupList.remove(0);
                }
                this.activity.groupList.add(info);
            }
            // hasMore is true only when iCompletedFlag is 0.
            this.activity.activity.hasMore = (paramRspGetNearbyGroup.iCompletedFlag == 0);
            this.activity.activity.loading = false;
            this.activity.activity.notifyDataSetChanged();
            if (!paramBoolean2) {
                return;
            }
            // Queued only after every group has been added, so the saved list is complete.
            this.activity.handler.post(new NearbyGroupUpdateTask(this));
        }
    }
}
