package com.tencent.mobileqq.ar;

import com.tencent.common.app.BaseApplicationImpl;

import java.io.File;

/** Where the AR engine's native libraries and their switch files (such as inner665.ini) are kept. */
public class ArNativeSoLoader
{
	public static String getSoDir()
	{
		return new File(BaseApplicationImpl.getContext().getFilesDir(), "ar_native_so").getPath();
	}
}
