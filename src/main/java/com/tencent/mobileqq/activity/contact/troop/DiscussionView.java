package com.tencent.mobileqq.activity.contact.troop;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The discussion tab of the troop contacts screen; its list adapter keeps a reference to it.
 */
public class DiscussionView extends FrameLayout
{
	public DiscussionView(Context context)
	{
		super(context);
	}
}
