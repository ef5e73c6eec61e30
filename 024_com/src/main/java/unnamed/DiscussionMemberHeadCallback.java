/*
 * On any custom avatar update, whatever the success flag or uin, redraws the activity's member
 * list through notifyDataSetChanged, but only if memberAdapter exists.
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class DiscussionMemberHeadCallback extends CustomHeadCallback {
    final DiscussionMemberActivity activity;

    public DiscussionMemberHeadCallback(DiscussionMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onUpdateCustomHead(boolean success, String uin) {
        if (activity.memberAdapter != null) activity.memberAdapter.notifyDataSetChanged();
    }
}
