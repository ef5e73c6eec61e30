/*
 * Decides whether the device qualifies: isMiuiAccountReady runs checkRomInfo first and only then
 * hasXiaomiAccount, logging each result. checkRomInfo reads build time, SDK level, incremental
 * version, manufacturer and brand, and checkMiuiVersion applies build-time cutoffs and version
 * thresholds to them.
 */
package com.tencent.belnonor.sdk.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.Date;

public class MiuiUtil {

	public static boolean isMiuiAccountReady() {

		boolean ret = true;

		boolean ff = checkRomInfo();

		Plog.i("MiuiJumpUtil", "isRomInfoMatch " + ff);

		if (!ff)
			ret = false;
		else {
			ff = hasXiaomiAccount();
			Plog.i("MiuiJumpUtil", "isMiuiAccountExist " + ff);
			if (!ff)
				ret = false;
		}
		return ret;
	}

	private static boolean checkMiuiVersion(long time, String strSDK, String strVersion, String manufacturer, String brand) {
		try {

			// The deprecated Date constructor counts years from 1900 and months from 0, in local
			// time; builds older than this first cutoff fail.
			Date date = new Date(113, 9, 4, 0, 0, 0);
			long timeCmp = date.getTime();
			if (time < timeCmp)
				return false;

			// 检查安卓版本是否满足要求
			int sdk = Integer.valueOf(strSDK);
			if (sdk < 16)
				return false;

			date = new Date(113, 11, 1, 0, 0, 0);
			timeCmp = date.getTime();

			// A matching manufacturer or brand built after the later cutoff passes with no version
			// check.
			if ((manufacturer != null && manufacturer.equalsIgnoreCase("xiaomi")
					|| brand != null && brand.equalsIgnoreCase("xiaomi")) && time > timeCmp) {
				return true;
			}

			// The incremental version is compared part by part as numbers, so "3.10.4" counts as
			// newer than "3.9.1".
			String[] strings = strVersion.split("\\.");
			if (strings == null)
				return false;

			// A two-part version ending in "0" passes only after the later cutoff; lengths other
			// than two or three fail.
			if (strings.length == 2 && strings[1] != null && strings[1].equals("0")) {
				if (time > timeCmp)
					return true;
				else
					return false;
			}

			if (strings.length == 3) {
				// Parts are compared left to right against 3.10.4 and must be strictly greater:
				// "3.10.5" gives 1 and passes, "3.10.4" gives 0 and fails.
				long compare = Long.parseLong(strings[0]) - 3;
				if (compare == 0)
					compare = Long.parseLong(strings[1]) - 10;
				if (compare == 0)
					compare = Long.parseLong(strings[2]) - 4;
				if (compare > 0)
					return true;
				else
					return false;
			}

		} catch (Exception ex) {
		}
		// A non-numeric SDK or version part throws inside the try and ends here as false.
		return false;
	}

	/**
	 * 判断机型和系统版本是否符合要求
	 */
	@SuppressWarnings("deprecation")
	public static boolean checkRomInfo() {
		String strSDK = null;
		String strVersion = null;
		long time = 0;
		String manufacturer = null;
		String brand = null;
		try {

			time = Build.TIME;
			strSDK = Build.VERSION.SDK;
			strVersion = Build.VERSION.INCREMENTAL;

			manufacturer = Build.MANUFACTURER;
			brand = Build.BRAND;

			Plog.i("MiuiJumpUtil", "time " + time + " " + new Date(time).toLocaleString());
			Plog.i("MiuiJumpUtil", "sdk " + strSDK);
			Plog.i("MiuiJumpUtil", "incremental " + strVersion);

		} catch (Exception ex) {
			Plog.e("MiuiJumpUtil", ex.toString());
		}

		if (strSDK == null || strVersion == null || time == 0) {
			return false;
		}

		return checkMiuiVersion(time, strSDK, strVersion, manufacturer, brand);
	}

	/**
	 * 判断手机上是否有自带小米账户
	 */
	public static boolean hasXiaomiAccount() {
		// Any exception from the account lookup is swallowed, so failure reads as no account.
		try {
			AccountManager accountMgr = AccountManager.get(BelnoNorUtils.APPLICATION_CONTEXT);
			if (accountMgr == null)
				return false;
			Account accounts[] = accountMgr.getAccounts();
			if (accounts == null)
				return false;
			for (Account account : accounts) {
				if (account.type.equals("com.xiaomi")) {
					return true;
				}
			}
		} catch (Exception ex) {
		}
		return false;
	}

}
