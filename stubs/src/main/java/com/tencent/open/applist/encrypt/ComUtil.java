/*
 * Stands in for the sign-in SDK's login string encoder (the maker's, not part of this build): the
 * string that hands an app the account's tickets. Sign-in never issues tickets here, so there is
 * no string to hand on.
 */
package com.tencent.open.applist.encrypt;

public class ComUtil {
	public static String generateLoginBaseString(String userStKey, String sKey, String userStSig, String pf, String openAppId) {
		return null;
	}
}
