/*
 * Friend-list observer that redraws the activity's adapter when a custom-head update reports
 * success; a failed update changes nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.NearbyTroopActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class TroopFriendListObserver extends FriendListObserver {
    final NearbyTroopActivity activity;


    public TroopFriendListObserver(NearbyTroopActivity activity) {
        this.activity = activity;
    }

    protected void onUpdateCustomHead(boolean paramBoolean, String paramString) {
        if (paramBoolean) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
