/*
 * Runs when the quit-discussion dialog is confirmed. It deletes the discussion through
 * FriendManager and removes its recent-chat entry, then finishes the activity with RESULT_OK and
 * an isNeedFinish extra.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.model.FriendManager;

class QuitDiscussionClickListener implements DialogInterface.OnClickListener {
    final DiscussionChangeObserver host;
    final String uin;

    QuitDiscussionClickListener(DiscussionChangeObserver observer, String str) {
        this.host = observer;
        this.uin = str;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        FriendManager friendManager = (FriendManager) ChatOptionActivity._access$1400(host.activity).getManager("FRIEND_MANAGER");
        friendManager.deleteDiscussion(this.uin);
        // The recent entry is looked up by uin with type 3000, and whatever is found is passed
        // straight to removeRecentUser.
        friendManager.removeRecentUser(friendManager.findRecentUser(this.uin, 3000));
        Intent intent = new Intent();
        intent.putExtra("isNeedFinish", true);
        host.activity.setResult(-1, intent);
        host.activity.finish();
    }
}
