/*
 * All entry points turn resource ids into strings and pass on to show, which builds a two-button
 * dialog with DialogUtil, shows it and returns it. Both buttons dismiss the dialog before they
 * call the callback. show returns null, and shows nothing, when the context is an activity that is
 * finishing, so callers must allow a null result.
 */
package com.tencent.mobileqq.filemanager.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mobileqq.utils.DialogUtil;

/**
 * Yes/no dialogs of the file manager. The callback's onPositive or onNegative runs after the user's
 * choice; by default they run onConfirm and onCancel, so a callback may implement either pair.
 */
public class FMDialogUtil {

	public interface FMDialogInterface {
		default void onConfirm() {
		}

		default void onCancel() {
		}

		/**
		 * Overriding onPositive replaces this chain, so onConfirm is then never called.
		 */
		default void onPositive() {
			onConfirm();
		}

		default void onNegative() {
			onCancel();
		}
	}

	public static Dialog showConfirmDialog(Context context, int titleRes, int messageRes, FMDialogInterface callback) {
		// A titleRes of 0 means no title; messageRes gets no such check and must be a real string
		// resource.
		return show(context, titleRes == 0 ? null : context.getString(titleRes), context.getString(messageRes), callback);
	}

	public static Dialog showConfirmDialog(Context context, String title, String message, FMDialogInterface callback) {
		return show(context, title, message, callback);
	}

	/** A dialog with a message and no title. */
	public static Dialog dialog(Activity activity, int messageRes, FMDialogInterface callback) {
		return show(activity, null, activity.getString(messageRes), callback);
	}

	private static Dialog show(Context context, String title, String message, final FMDialogInterface callback) {
		// An activity that is finishing gets no dialog at all, and the callback is never called.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog closes whether or not a callback was given; a null callback only
				// closes it.
				dialog.dismiss();
				if (callback != null) {
					callback.onPositive();
				}
			}
		};
		DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (callback != null) {
					callback.onNegative();
				}
			}
		};
		// Both listeners close over the same callback, so one callback object serves both buttons.
		Dialog dialog = DialogUtil.createCustomDialog(context, DialogUtil.DIALOG_TYPE_DEFAULT, title, message, positive, negative);
		dialog.show();
		return dialog;
	}
}
