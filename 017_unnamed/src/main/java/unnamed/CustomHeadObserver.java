/*
 * Friend-list observer that redraws the activity's adapter after a custom head update succeeds, so
 * rows pick up the new face; a failed update changes nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.NearbyTroopActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class CustomHeadObserver extends FriendListObserver
{
    final NearbyTroopActivity activity;

    public CustomHeadObserver(NearbyTroopActivity activity)
    {
        this.activity = activity;
    }

    protected void onUpdateCustomHead(boolean isSuccess, String paramString)
    {
        if (isSuccess)
            this.activity.adapter.notifyDataSetChanged();
    }
}
