package com.tencent.mobileqq.nearby.school;

/** The screen's own answer to a school search: shows the suggestions for what the box holds now. */
public class CollegeCallback implements NearbySchoolPickActivity$Callback
{
	final NearbySchoolPickActivity activity;

	public CollegeCallback(NearbySchoolPickActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(int code, String keyword, String json)
	{
		new SearchCallback(activity, keyword, false).onResult(code, keyword, json);
	}
}
