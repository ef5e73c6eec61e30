/*
 * Opens DiscussionMemberActivity for the session's uin when the more-members row set up by
 * ChatOptionUiHandler is clicked. The intent is also kept in the activity's memberIntent field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

class OpenDiscussionMembersClickListener implements View.OnClickListener {
	final ChatOptionUiHandler owner;
	OpenDiscussionMembersClickListener(ChatOptionUiHandler owner){this.owner=owner;}
    public void onClick(View v) {
        owner.activity.memberIntent = new Intent(owner.activity, DiscussionMemberActivity.class);
        owner.activity.memberIntent.putExtra("uin", owner.activity.sessionUin);
        owner.activity.startActivity(owner.activity.memberIntent);
    }
}
