package com.tencent.mobileqq.troop.utils;

/**
 * Helpers of homework troops (class troops whose files are homework).
 */
public class HWTroopUtils {
	/**
	 * Whether the troop is a homework troop. The troop data of this app carries no homework mark (no
	 * screen or answer sets one), so no troop is one.
	 */
	public static boolean isHomeworkTroop(long troopUin) {
		return false;
	}
}
