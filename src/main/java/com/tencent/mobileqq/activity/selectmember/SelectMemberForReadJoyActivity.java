package com.tencent.mobileqq.activity.selectmember;

import android.content.Intent;

import java.util.ArrayList;

/**
 * The member picker as the read-in-joy plug-in opens it (choosing the friends of a feeds setting):
 * it returns the picked friends' uins under "RESULT_UINS".
 */
public class SelectMemberForReadJoyActivity extends SelectMemberActivity
{
	@Override
	public void submit()
	{
		ArrayList<String> uins = new ArrayList<String>();
		for (ResultRecord r : resultList) {
			uins.add(r.uin);
		}
		Intent data = new Intent();
		data.putStringArrayListExtra("RESULT_UINS", uins);
		setResult(RESULT_OK, data);
		finish();
	}
}
