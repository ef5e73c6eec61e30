/*
 * Friend-list observer that reloads the HelloListActivity list through refresh(0) on every friend
 * info update, and on custom avatar updates only when the flag is true.
 */
package unnamed;

import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class FriendInfoObserver extends FriendListObserver
{
    public FriendInfoObserver(HelloListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onUpdateFriendInfo(String s, boolean flag)
    {
        activity.refresh(0);
    }

    @Override
    protected void onUpdateCustomHead(boolean flag, String s)
    {
        if (flag)
        {
            activity.refresh(0);
        }
    }

    final HelloListActivity activity;
}
