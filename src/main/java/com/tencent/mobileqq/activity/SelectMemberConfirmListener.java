package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * SelectMemberActivity's confirm button: hands the chosen members back to the caller (their uins
 * under PARAM_UINLIST and their names under "param_namelist", in the order they were picked,
 * with the troop code it was opened for) and closes.
 */
public class SelectMemberConfirmListener implements View.OnClickListener
{
	final SelectMemberActivity activity;

	public SelectMemberConfirmListener(SelectMemberActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ArrayList<String> uins = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		for (Object o : activity.selectedList) {
			SelectMemberActivity$ResultSet r = (SelectMemberActivity$ResultSet) o;
			uins.add(r.friend.getUin());
			names.add(r.friend.getName());
		}
		if (uins.isEmpty()) {
			return;
		}
		Intent data = new Intent();
		data.putStringArrayListExtra(SelectMemberActivity.PARAM_UINLIST, uins);
		data.putStringArrayListExtra("param_namelist", names);
		data.putExtra(SelectMemberActivity.PARAM_GROUPCODE, activity.groupCode);
		data.putExtra(SelectMemberActivity.PARAM_TYPE, activity.selectType);
		data.putExtra(SelectMemberActivity.PARAM_SUBTYPE, activity.subType);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
