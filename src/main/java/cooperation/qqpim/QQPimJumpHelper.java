package cooperation.qqpim;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Finds the contact-sync assistant app (com.tencent.belnonor) on the device and makes the intents
 * that open it, at its start page or at one of its pages for an account.
 */
public class QQPimJumpHelper {
	public static final String PACKAGE_NAME = "com.tencent.belnonor";
	public static final String EXTRA_JUMP_TYPE = "jump_type";
	public static final String EXTRA_ACCOUNT = "account";

	public static boolean isBelnoNorInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether the assistant is there and can be opened. */
	public static boolean canJump(Context context) {
		return getLaunchIntent(context) != null;
	}

	/** The assistant's start screen, or null when it is not installed. */
	public static Intent getLaunchIntent(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	/** The assistant opened at the given page for the given account; null when it is not installed. */
	public static Intent getJumpIntent(Context context, String jumpType, String account) {
		Intent intent = getLaunchIntent(context);
		if (intent != null) {
			intent.putExtra(EXTRA_JUMP_TYPE, jumpType);
			intent.putExtra(EXTRA_ACCOUNT, account);
		}
		return intent;
	}
}
