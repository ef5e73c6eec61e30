/*
 * Item click listener for the search result list. It records the tapped position and zeroes the
 * duration of the given animation. Unless a header dialog is already showing, it then builds a
 * preview dialog for the tapped contact. The contact's class picks the type argument passed to
 * createPreviewDialog along with that contact's id and name: 0 for a friend, 1 for a troop and
 * 3000 for a discussion.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.biz.ShareActivity;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.search.IContactSearchable;
import com.tencent.widget.AdapterView;

public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActivity activity;
    final TranslateAnimation clearAnimation;

    public SearchItemClickListener(ShareActivity activity, TranslateAnimation clearAnimation) {
        this.activity = activity;
        this.clearAnimation = clearAnimation;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex is set even when no dialog is created, so it always holds the last tapped
        // position.
        activity.selectedIndex = position;

        // With zero duration, any later start of this animation completes at once.
        clearAnimation.setDuration(0L);

        // A header dialog that is still showing blocks a second preview, so repeated taps do not
        // stack dialogs.
        if (activity.header == null || !activity.header.isShowing()) {
            // The item is read from friendListView at the stored index. A null item, or one of
            // another IContactSearchable type, leaves header unchanged.
            IContactSearchable selected = (IContactSearchable) activity.friendListView.getItem(activity.selectedIndex);
            if (selected != null) {
                if (selected instanceof ContactSearchableFriend) {
                    ContactSearchableFriend friend = (ContactSearchableFriend) selected;
                    Friends f = friend.getFriend();
                    // The returned dialog is kept in header, which the showing check above and the
                    // share tasks' onPreExecute use to dismiss it.
                    activity.header = activity.createPreviewDialog(f.uin, 0, f.name);
                } else if (selected instanceof ContactSearchableTroop) {
                    ContactSearchableTroop troop = (ContactSearchableTroop) selected;
                    TroopInfo ti = troop.getTroopInfo();
                    activity.header = activity.createPreviewDialog(ti.troopuin, 1, ti.troopname);
                } else if (selected instanceof ContactSearchableDiscussion) {
                    ContactSearchableDiscussion discussion = (ContactSearchableDiscussion) selected;
                    DiscussionInfo di = discussion.getDiscussionInfo();
                    activity.header = activity.createPreviewDialog(di.uin, 3000, di.discussionName);
                }
            }
        }
    }
}
