package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.view.View;

import com.tencent.widget.AdapterView;

/**
 * A search result of TroopMemberListActivity: closes the search dialog and acts on the member as a
 * tap in the list does.
 */
public class MemberSearchItemClickListener implements AdapterView.OnItemClickListener
{
	final TroopMemberListActivity activity;
	private final Dialog dialog;

	public MemberSearchItemClickListener(TroopMemberListActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		dialog.dismiss();
		activity.handleItemClick(parent, view, position);
	}
}
