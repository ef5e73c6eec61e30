// Stands in for the contact-sync SDK's DAO of the contacts of Android 1.x (the maker's sync SDK, not
// part of this build). Phones older than Android 2.0 do not run this app, so it reads the contacts
// provider as the Android 2.x DAO does.
package com.tencent.belnonor.sdk.sync.contact;

import android.content.Context;

public class SYSContactDaoV1 extends SYSContactDaoV2
{
	private static SYSContactDaoV1 instance;

	public SYSContactDaoV1(Context context)
	{
		super(context);
	}

	public static synchronized SYSContactDaoV1 getInstance(Context context)
	{
		if (instance == null)
			instance = new SYSContactDaoV1(context);
		return instance;
	}
}
