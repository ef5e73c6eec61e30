/*
 * Closes the profile card on click. If the card was opened with returnHomeOnClose, a card service
 * exists and the account is not "0", it also calls the dispatcher's returnHome.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;

public class CloseCardClickListener implements View.OnClickListener {
    final FriendProfileCardActivity activity;

    public CloseCardClickListener(FriendProfileCardActivity friendProfileCardActivity) {
        this.activity = friendProfileCardActivity;
    }

    public void onClick(View view) {
        // finish only schedules the close, so the activity's fields are still readable for the
        // check that follows.
        activity.finish();
        if ((activity.profileInfo.returnHomeOnClose) && (FriendProfileCardActivity.getCardService(activity) != null) && (!"0".equals(FriendProfileCardActivity.getCardHolderCheck(activity).getAccount())))
            FriendProfileCardActivity.getCardDispatcher(activity).returnHome(activity);
    }
}
