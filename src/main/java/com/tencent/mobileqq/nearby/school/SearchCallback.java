package com.tencent.mobileqq.nearby.school;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to one search of the school box: the suggestions go to the list if the box still
 * holds the searched text; the name is a known school when the suggestions hold it exactly.
 */
public class SearchCallback implements NearbySchoolPickActivity$Callback
{
	final NearbySchoolPickActivity activity;
	final String keyword;
	final boolean prefilled;

	public SearchCallback(NearbySchoolPickActivity activity, String keyword, boolean prefilled)
	{
		this.activity = activity;
		this.keyword = keyword;
		this.prefilled = prefilled;
	}

	@Override
	public void onResult(int code, String keyword, String json)
	{
		List<String> names = code == 0 && json != null ? NearbySchoolPickActivity.parseCollegeList(json) : new ArrayList<String>();
		if (activity.searchInput != null && !this.keyword.equals(activity.searchInput.getText().toString().trim()) && !prefilled) {
			return;
		}
		activity.validName = names.contains(this.keyword);
		activity.uiHandler.obtainMessage(MainThreadHandler.MSG_SHOW_COLLEGES, names).sendToTarget();
	}
}
