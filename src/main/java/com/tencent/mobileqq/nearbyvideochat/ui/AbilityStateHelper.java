package com.tencent.mobileqq.nearbyvideochat.ui;

/** Whether the device could show the effect toolbar the last time it was opened. */
public class AbilityStateHelper {
	private static boolean abilityOk = true;

	public static void onAbilityOk() {
		abilityOk = true;
	}

	public static void onAbilityBad() {
		abilityOk = false;
	}
}
