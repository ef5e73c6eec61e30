package com.tencent.mobileqq.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Makes the app's dialogs. A "custom" dialog is a QQCustomDialog on the custom_dialog layout
 * (title, message, up to two buttons); the int type argument (230 at every call) picks that
 * standard two-button look. Where a call gives button texts as two resource ids, the first is the
 * negative (left) button and the second the positive one, while the listeners come positive
 * first; a button with no listener stays hidden.
 */
public class DialogUtil
{
	public static final int DIALOG_TYPE_DEFAULT = 230;

	/** R.layout.custom_dialog */
	static final int LAYOUT_CUSTOM_DIALOG = 0x7f0300be;
	/** R.layout.custom_dialog_treebtns */
	static final int LAYOUT_CUSTOM_DIALOG_THREE_BTNS = 0x7f0300c2;
	static final int DIALOG_THEME = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;

	/** A button listener that only closes the dialog. */
	public static class DialogOnClickAdapter implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	/** Builds the content view of a dialog from some data. */
	public interface IDialogView
	{
		View createView(Context context, Object data);
	}

	public static QQCustomDialog createCustomDialog(Context context, int type)
	{
		QQCustomDialog dialog = new QQCustomDialog(context, DIALOG_THEME);
		dialog.setContentView(LAYOUT_CUSTOM_DIALOG);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static QQCustomDialog createDialog(Context context, int type)
	{
		return createCustomDialog(context, type);
	}

	private static QQCustomDialog withText(Context context, int type, String title, String message)
	{
		QQCustomDialog dialog = createCustomDialog(context, type);
		dialog.setTitleText(title);
		dialog.setMessage(message);
		return dialog;
	}

	/** Title, message and the platform's cancel and OK texts on the buttons. */
	public static QQCustomDialog createCustomDialog(Context context, int type, String title, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		QQCustomDialog dialog = withText(context, type, title, message);
		dialog.setNegativeButtonRes(android.R.string.cancel, negative);
		dialog.setPositiveButtonRes(android.R.string.ok, positive);
		return dialog;
	}

	public static QQCustomDialog createCustomDialog(Context context, int type, String title, String message,
			int negativeRes, int positiveRes, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		QQCustomDialog dialog = withText(context, type, title, message);
		if (negativeRes != 0) {
			dialog.setNegativeButtonRes(negativeRes, negative);
		} else {
			dialog.setNegativeButton(null, null);
		}
		if (positiveRes != 0) {
			dialog.setPositiveButtonRes(positiveRes, positive);
		} else {
			dialog.setPositiveButton(null, null);
		}
		return dialog;
	}

	/** Title, message and the given texts on the buttons. */
	public static QQCustomDialog createCustomDialog(Context context, int type, String title, String message,
			String negativeText, String positiveText, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		QQCustomDialog dialog = withText(context, type, title, message);
		dialog.setNegativeButton(negativeText, negative);
		dialog.setPositiveButton(positiveText, positive);
		return dialog;
	}

	/** As above on layout layoutRes (a custom_dialog with more views), button texts given as strings. */
	public static QQCustomDialog createCustomDialog(Context context, int type, int layoutRes, String title, String message,
			String negativeText, String positiveText, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		QQCustomDialog dialog = new QQCustomDialog(context, DIALOG_THEME);
		dialog.setContentView(layoutRes);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitleText(title);
		dialog.setMessage(message);
		dialog.setNegativeButton(negativeText, negative);
		dialog.setPositiveButton(positiveText, positive);
		return dialog;
	}

	public static QQCustomDialog a(Context context, int type, String title, String message,
			int negativeRes, int positiveRes, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		return createCustomDialog(context, type, title, message, negativeRes, positiveRes, positive, negative);
	}

	public static QQCustomDialog createDialog(Context context, int type, String title, String message,
			int negativeRes, int positiveRes, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		return createCustomDialog(context, type, title, message, negativeRes, positiveRes, positive, negative);
	}

	public static QQCustomDialog createDialog(Context context, int type, String title, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		return createCustomDialog(context, type, title, message, positive, negative);
	}

	public static QQCustomDialog createConfirmDialog(Context context, int type, String title, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		return createCustomDialog(context, type, title, message, positive, negative);
	}

	public static QQCustomDialog createConfirmDialog(Context context, int type, String title, String message,
			int negativeRes, int positiveRes, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		return createCustomDialog(context, type, title, message, negativeRes, positiveRes, positive, negative);
	}

	/** Message only; each text resource goes with the listener in the same place. */
	public static QQCustomDialog createConfirmDialog(Context context, String message, int leftRes, int rightRes,
			DialogInterface.OnClickListener left, DialogInterface.OnClickListener right)
	{
		QQCustomDialog dialog = withText(context, DIALOG_TYPE_DEFAULT, null, message);
		dialog.setNegativeButtonRes(leftRes, left);
		dialog.setPositiveButtonRes(rightRes, right);
		return dialog;
	}

	/** A message with one OK button. */
	public static QQCustomDialog createMessageDialog(Context context, int type, String title, String message,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel)
	{
		QQCustomDialog dialog = withText(context, type, title, message);
		dialog.setPositiveButtonRes(android.R.string.ok, ok != null ? ok : new DialogOnClickAdapter());
		dialog.setNegativeButtonRes(android.R.string.cancel, cancel);
		return dialog;
	}

	public static QQCustomDialog createDialogWithMessage(Context context, String message)
	{
		QQCustomDialog dialog = withText(context, DIALOG_TYPE_DEFAULT, null, message);
		dialog.setPositiveButtonRes(android.R.string.ok, new DialogOnClickAdapter());
		return dialog;
	}

	public static QQCustomDialog createDialogWithMessageRes(Context context, int messageRes)
	{
		return createDialogWithMessage(context, context.getString(messageRes));
	}

	/** Title, message and two buttons given by text resource ids, each with its listener. */
	public static QQCustomDialog createButtonDialog(Context context, int titleRes, int messageRes, int positiveRes,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative)
	{
		QQCustomDialog dialog = withText(context, DIALOG_TYPE_DEFAULT, context.getString(titleRes), context.getString(messageRes));
		dialog.setPositiveButtonRes(positiveRes, positive);
		dialog.setNegativeButtonRes(android.R.string.cancel, negative);
		return dialog;
	}

	public static QQCustomDialogThreeBtns createCustomThreeBtnsDialog(Context context, int type)
	{
		QQCustomDialogThreeBtns dialog = new QQCustomDialogThreeBtns(context, DIALOG_THEME);
		dialog.setContentView(LAYOUT_CUSTOM_DIALOG_THREE_BTNS);
		return dialog;
	}

	public static QQCustomSingleChoiceDialog createCustomSingleChoiceDialog(Context context)
	{
		QQCustomSingleChoiceDialog dialog = new QQCustomSingleChoiceDialog(context, DIALOG_THEME);
		dialog.setContentView(LAYOUT_CUSTOM_DIALOG);
		return dialog;
	}

	/** Shows a spinner dialog with a message from resources; the caller dismisses it. */
	public static ProgressDialog showProgressDialog(Context context, int messageRes)
	{
		return showProgressDialog(context, null, messageRes);
	}

	/**
	 * With an icon (the log upload's), the icon turns as the wheel (id dialog_progress) beside the
	 * message (id message), so that the caller can show how it ended in the same views.
	 */
	public static ProgressDialog showProgressDialog(Context context, Drawable icon, int messageRes)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(messageRes));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
		if (icon != null) {
			dialog.setContentView(com.tencent.mobileqq.R.layout.progress_dialog_icon);
			((android.widget.ProgressBar) dialog.findViewById(com.tencent.mobileqq.R.id.dialog_progress)).setIndeterminateDrawable(icon);
			((android.widget.TextView) dialog.findViewById(com.tencent.mobileqq.R.id.message)).setText(messageRes);
		}
		return dialog;
	}

	/** Tells which permissions were refused and offers the app's settings page. */
	public static QQCustomDialog showPermissionDeniedDialog(final Activity activity, String[] permissions, int[] grantResults)
	{
		StringBuilder denied = new StringBuilder();
		for (int i = 0; permissions != null && grantResults != null && i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] != 0) {
				if (denied.length() > 0) {
					denied.append('\n');
				}
				denied.append(permissions[i]);
			}
		}
		QQCustomDialog dialog = createCustomDialog(activity, DIALOG_TYPE_DEFAULT, "\u6743\u9650\u88ab\u62d2\u7edd",
				denied.toString(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which)
					{
						d.dismiss();
						openAppSettings(activity);
					}
				}, new DialogOnClickAdapter());
		dialog.show();
		return dialog;
	}

	/** Asks to turn on location; the first listener goes with "settings", the second with "cancel". */
	public static QQCustomDialog createLocationPermissionDialog(Context context, DialogInterface.OnClickListener settings,
			DialogInterface.OnClickListener cancel)
	{
		return createCustomDialog(context, DIALOG_TYPE_DEFAULT, null, "\u8bf7\u5f00\u542f\u4f4d\u7f6e\u670d\u52a1", settings, cancel);
	}

	public static QQCustomDialog createGpsSettingDialog(Context context, DialogInterface.OnClickListener confirm,
			DialogInterface.OnClickListener cancel)
	{
		return createCustomDialog(context, DIALOG_TYPE_DEFAULT, null, "\u8bf7\u5f00\u542fGPS", confirm, cancel);
	}

	static void openAppSettings(Context context)
	{
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			// no settings screen on this device
		}
	}

}
