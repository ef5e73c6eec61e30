/*
 * ChatOptionHandler creates this listener for its more button. It reaches the activity through the
 * handler and passes targetUin under the "uin" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

/**
 * Opens DiscussionMemberActivity for this chat's uin.
 */
class OpenDiscussionMembersListener implements View.OnClickListener
{
	final ChatOptionHandler handler;

	OpenDiscussionMembersListener(ChatOptionHandler handler)
	{
	    super();
	    this.handler = handler;
	}

	public void onClick(View view)
	{
	    Intent intent = new Intent(handler.activity, DiscussionMemberActivity.class);
	    intent.putExtra("uin", handler.activity.targetUin);
	    handler.activity.startActivity(intent);
	}
}
