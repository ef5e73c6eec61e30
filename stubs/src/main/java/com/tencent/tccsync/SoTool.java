// Stands in for the contact-sync SDK's native-library helper (the maker's sync library, not part
// of this build): it only records which loaded library file the SDK's native calls go to.
package com.tencent.tccsync;

public class SoTool
{
	private static String libName;

	public static void setLIB_NAME(String name)
	{
		libName = name;
	}

	public static String getLIB_NAME()
	{
		return libName;
	}
}
