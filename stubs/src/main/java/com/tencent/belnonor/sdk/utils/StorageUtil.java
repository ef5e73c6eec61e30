// Stands in for the contact-sync SDK's storage helper (the maker's sync SDK, not part of this build):
// where the SDK keeps its files inside the app.
package com.tencent.belnonor.sdk.utils;

import android.content.Context;

import java.io.File;

public class StorageUtil
{
	/** The files folder of the app whose context the SDK was given; the temp folder before that. */
	public static File getAppDir()
	{
		Context context = BelnoNorUtils.APPLICATION_CONTEXT;
		return context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
	}
}
