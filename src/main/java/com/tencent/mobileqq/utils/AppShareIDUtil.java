package com.tencent.mobileqq.utils;

/**
 * The ids of the third-party apps that share into the app. A share carries the app's id as the
 * SDK gives it (req_share_id); messages and the AppShareID table use the share id, kept under a
 * key made from it (AppShareID.strPkgName). The code shows no other numbering of the two, so the
 * SDK id is the share id.
 */
public class AppShareIDUtil {
	/** The share id of an app the SDK names by its id. */
	public static long sdkID2ShareID(long sdkId) {
		return sdkId;
	}

	/** The id the SDK gives the app of this share id. */
	public static long shareID2sdkID(long shareId) {
		return shareId;
	}

	/** The key the app of this share id is kept under. */
	public static String toPkgName(long shareId) {
		return String.valueOf(shareId);
	}

	/** The key the app of this SDK id is kept under. */
	public static String sdkID2PkgName(long sdkId) {
		return toPkgName(sdkID2ShareID(sdkId));
	}
}
