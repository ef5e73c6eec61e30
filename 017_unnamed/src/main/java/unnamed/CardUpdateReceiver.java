/*
 * Listens for broadcasts and, when the card's uin equals the account from getUserCardHolder,
 * starts CardRefreshThread2, so the card request runs on a separate thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;

public class CardUpdateReceiver extends BroadcastReceiver {
    final FriendProfileCardActivity activity;

    public CardUpdateReceiver(FriendProfileCardActivity friendProfileCardActivity) {
        activity = friendProfileCardActivity;
    }

    public void onReceive(Context context, Intent intent) {
        if (activity.profileInfo.uin.equals(FriendProfileCardActivity.getUserCardHolder(activity).getAccount())) {
            new CardRefreshThread2(this).start();
        }
    }
}
