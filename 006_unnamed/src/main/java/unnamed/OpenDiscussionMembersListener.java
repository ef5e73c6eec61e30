package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

/**
 * Opens DiscussionMemberActivity for this chat's uin and keeps the intent in the activity's intent
 * field.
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
	    handler.activity.intent = new Intent(handler.activity, DiscussionMemberActivity.class);
	    handler.activity.intent.putExtra("uin", handler.activity.uin);
	    handler.activity.startActivity(handler.activity.intent);
	}
}
