package com.tencent.mobileqq.utils;

import com.tencent.mobileqq.activity.ContactActivity;

/** What the app does when its screens of the other version go. */
public class DynamicImpl
{
	/** ContactActivity is gone: the next one sets its account up again when it starts. */
	public static void ContactActivityOnDestroy(ContactActivity activity)
	{
		ContactActivity.haveSetAccount = false;
	}
}
