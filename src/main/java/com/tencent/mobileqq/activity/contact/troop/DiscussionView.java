package com.tencent.mobileqq.activity.contact.troop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.data.DiscussionInfo;

/**
 * The discussion tab of the troop contacts screen; its list adapter keeps a reference to it.
 */
public class DiscussionView extends FrameLayout
{
	public DiscussionView(Context context)
	{
		super(context);
	}

	/** Opens the chat of the discussion (uin type 3000). */
	public void openDiscussion(DiscussionInfo info)
	{
		if (info == null || info.uin == null) {
			return;
		}
		Intent intent = new Intent(getContext(), ChatActivity.class);
		intent.putExtra("uin", info.uin);
		intent.putExtra("uintype", 3000);
		if (info.discussionName != null) {
			intent.putExtra("uinname", info.discussionName);
		}
		if (!(getContext() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		getContext().startActivity(intent);
	}
}
