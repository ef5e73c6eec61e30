package com.renbevan.translate.model;

/** Keys of the translation caches. */
public class Utils
{
	/** The key of the flags of one message's text (tweenId, the message) in one language (uid). */
	public static String makeFlagKey(String uid, String platform, long tweenId)
	{
		return uid + "_" + platform + "_" + tweenId;
	}
}
