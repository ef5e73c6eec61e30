package unnamed;

import android.text.TextUtils;

/** Whether an account can act for the screens that need one: it has a uin that is not 0. */
public class AccountStateChecker {
	public static boolean isValid(String account) {
		return !TextUtils.isEmpty(account) && !"0".equals(account);
	}
}
