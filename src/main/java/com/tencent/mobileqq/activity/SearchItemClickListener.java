package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.tencent.mobileqq.data.FriendDetail;

/** A friend found by ContactActivity's friend search: the search closes and the chat with the friend opens. */
public class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final ContactActivity activity;
	final Animation slideBack;
	final Dialog dialog;

	public SearchItemClickListener(ContactActivity activity, Animation slideBack, Dialog dialog)
	{
		this.activity = activity;
		this.slideBack = slideBack;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof FriendDetail))
			return;
		FriendDetail friend = (FriendDetail) item;
		this.dialog.dismiss();
		this.activity.startChatActivity(friend.getUin(), 0, friend.getName());
	}
}
