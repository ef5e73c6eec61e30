/*
 * Forwards friend-list events to the recommend-contact screen. A successful mobile head update
 * patches one avatar, a successful custom head update rebinds the list, and a successful add with
 * auto_send equal to 1 queues a contact reload.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class RecommendContactFriendListObserver extends FriendListObserver {

    final RecommendContactActivity activity;

    public RecommendContactFriendListObserver(RecommendContactActivity recommendcontactactivity) {
        super();
        activity = recommendcontactactivity;
    }

    protected void onUpdateMobileQQHead(boolean success, String uin, Drawable face) {
        // The uin argument becomes updateAvatar's key, which the adapter looks up among the mobile
        // numbers it has recorded.
        if (success && face != null)
            activity.adapter.updateAvatar(uin, face);
    }

    protected void onUpdateCustomHead(boolean success, String uin) {
        if (success)
            activity.adapter.notifyDataSetChanged();
    }

    protected void onUpdateAddFriend(boolean success, Bundle recommend) {
        // recommend must be non-null when success is true, because getByte is called on it.
        if (success && recommend.getByte("auto_send") == 1) {
            Runnable runnable = new RecommendContactAddFriendRunnable(this);
            RecommendContactActivity._access$400(activity).execute(runnable);
        }
    }

}
