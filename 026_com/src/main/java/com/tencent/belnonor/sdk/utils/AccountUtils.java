/*
 * Holds account-type and login-result codes, simple checks on QQ numbers and passwords, and
 * methods that record login details in the config store. The two save methods write fixed keys.
 * One writes through the ConfigDao singleton and the other through whichever IConfigDao the caller
 * passes.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.IConfigDao;

public class AccountUtils {

	public static final int ACCOUNT_TYPE_QQ = 1;
	public static final int ACCOUNT_TYPE_MOBILE = 2;
	public static final int ACCOUNT_TYPE_EMAIL = 3;
	public static final int ACCOUNT_TYPE_THIRDPARTY = 4;
	public static final int ACCOUNT_TYPE_VKEY = 5;
	public static final int ACCOUNT_TYPE_A2 = 6;
	public static final int ACCOUNT_TYPE_MOBILE_QQ_VKEY = 7;
	public static final int ACCOUNT_TYPE_THIRDPARTY_A2 = 8;
	public static final int ACCOUNT_TYPE_UNKNOW = -1;
	public static final int RESULT_NEEDUPDATE = 102;
	public static final int RESULT_MUSTUPDATE_CANCELED = 103;
	public static final int RESULT_CANCELED_LOGIN = 101;
	public static final int RESULT_OK_LOGIN = 100;
	public static final int RESULT_UNKONW = -1;

	/**
	 * Accepts only non-null strings of 5 to 11 characters that do not begin with '0'. Only the
	 * length and the first character are checked, so "10001" passes while "01234" and "1234" fail.
	 */
	public static final boolean isQQAccountValid(String qq) {
		Boolean result = true;
		if (qq == null) {
			result = false;
		} else if (qq.length() < 5 || qq.length() > 11) {
			result = false;
		} else if (qq.startsWith("0")) {
			result = false;
		}
		return result;
	}

	/**
	 * 密码有效性验证
	 */
	public static final boolean isPwdValid(String password) {
		Boolean result = true;
		if (password == null) {
			result = false;
		} else if (password.length() < 6 || password.length() > 16) {
			result = false;
		} else if (-1 != password.indexOf(" ")) {
			result = false;
		} else if (-1 != password.indexOf(" ")) {
			result = false;
		}
		return result;
	}

	/**
	 * 弱密码有效性验证
	 */
	public static final boolean isPwdValidWeek(String password) {
		Boolean result = true;
		if (password == null) {
			result = false;
		} else if (-1 != password.indexOf(" ")) {
			result = false;
		} else if (-1 != password.indexOf(" ")) {
			result = false;
		}
		return result;
	}

	public static final void saveLastLoginedType(int accountType) {
		// Stores the code under a fixed key, replacing the previous value.
		ConfigDao.getInstance().setIntValue("LAST_LOGINED_ACCOUNT_TYPE", accountType);
	}

	/**
	 * 记录上次登录时的IMSI
	 */
	public static void saveLastLoginImsi(IConfigDao configDao) {
		String oldKey = "LAST_LOGIN_IMSI";
		// Stores whatever BelnoNorUtils.getImsi returns at call time under a fixed key, replacing
		// any earlier value.
		configDao.setStringValue(oldKey, BelnoNorUtils.getImsi());
	}
}
