package com.syteria.util;

import android.app.Activity;

import com.tencent.mobileqq.activity.ProfileActivity;

/**
 * Opens the host's profile card of a QZone user from his home page.
 */
public class ProfileCardJumpUtil {

	/**
	 * source: 1 for the own home, 2 for a friend's home, 3 for a non-friend's home; entryType is
	 * how the home page was entered. Both travel with the card's data.
	 */
	public static void jumpProfileCard(Activity activity, long uin, String nickname, int source, int entryType) {
		ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(String.valueOf(uin));
		allInOne.nickname = nickname;
		allInOne.isFriend = source == 2;
		allInOne.profileSource = source;
		allInOne.profileEntryType = entryType;
		ProfileActivity.openProfileCard(activity, allInOne);
	}
}
