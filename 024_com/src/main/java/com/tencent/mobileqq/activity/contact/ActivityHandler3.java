package com.tencent.mobileqq.activity.contact;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;

/**
 * The UI handler of DiscussionListActivity: message 1 (MSG_HIDE_PROGRESS) folds the
 * pull-to-refresh header away; message 2 (MSG_HIDE_WHEN_NET_UNAVAILABLE) does too and says that
 * there is no network.
 */
public class ActivityHandler3 extends Handler
{
	final DiscussionListActivity activity;

	public ActivityHandler3(DiscussionListActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			this.activity.listView.springBackOverScrollHeaderView();
			break;
		case 2:
			this.activity.isRefreshing = false;
			this.activity.listView.springBackOverScrollHeaderView();
			QQToast.makeText(this.activity, R.string.troop_list_no_network, 0).show();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
