package com.tencent.mobileqq.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

/**
 * The declaration a pre-installed build shows on its first start, before the app goes online:
 * the user agrees or refuses in a dialog, an agreement is kept (preferences "preload_declare"),
 * so it is asked once, and the callback hears the answer.
 */
public class PreloadDeclare
{
	public interface Callback
	{
		void onDeclareResult(boolean agreed);
	}

	private static final String PREFS = "preload_declare";
	private static final String KEY_AGREED = "agreed";

	public static boolean isAgreed(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
	}

	public static void start(final Activity activity, final Callback callback)
	{
		if (isAgreed(activity)) {
			callback.onDeclareResult(true);
			return;
		}
		QQCustomDialog dialog = DialogUtil.createCustomDialog(activity, 230, activity.getString(R.string.preload_declare_title),
				activity.getString(R.string.preload_declare_message), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).commit();
						callback.onDeclareResult(true);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.onDeclareResult(false);
					}
				});
		dialog.setCancelable(false);
		dialog.show();
	}
}
