package com.tencent.mobileqq.wlx.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.wlx.tips.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Shows the plug-in's dialogs (a CommonDialog: title, one or two texts, a left and a right button)
 * over a screen, and closes those a screen still shows when it goes.
 */
public class DialogUtil2 {
	private static final WeakHashMap<Activity, List<Dialog>> sShown = new WeakHashMap<Activity, List<Dialog>>();

	/**
	 * Shows the dialog; a button tells its listener and closes the dialog, and the dismiss
	 * listener hears when it is gone. Nothing is shown over a finishing screen (null is returned).
	 */
	public static Dialog show(final Activity activity, final CommonDialog info) {
		if (activity == null || info == null || activity.isFinishing()) {
			return null;
		}
		String message = info.firstContent == null ? "" : info.firstContent;
		if (!TextUtils.isEmpty(info.secondContent)) {
			message = message + "\n" + info.secondContent;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(info.cancelable);
		if (!TextUtils.isEmpty(info.title)) {
			builder.setTitle(info.title);
		}
		boolean twoButtons = !TextUtils.isEmpty(info.rightButtonText);
		DialogInterface.OnClickListener left = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (info.leftButtonListener != null) {
					info.leftButtonListener.onLeftButtonClick();
				}
			}
		};
		if (twoButtons) {
			builder.setNegativeButton(info.leftButtonText, left);
			builder.setPositiveButton(info.rightButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (info.rightButtonListener != null) {
						info.rightButtonListener.onRightButtonClick();
					}
				}
			});
		} else if (!TextUtils.isEmpty(info.leftButtonText)) {
			builder.setPositiveButton(info.leftButtonText, left);
		}
		final AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				synchronized (sShown) {
					List<Dialog> list = sShown.get(activity);
					if (list != null) {
						list.remove(dialog);
					}
				}
				if (info.dismissListener != null) {
					info.dismissListener.onDismiss();
				}
			}
		});
		dialog.show();
		View text = dialog.findViewById(android.R.id.message);
		if (text instanceof TextView && info.firstContentTextAlign != 0) {
			((TextView) text).setGravity(info.firstContentTextAlign);
		}
		synchronized (sShown) {
			List<Dialog> list = sShown.get(activity);
			if (list == null) {
				list = new ArrayList<Dialog>();
				sShown.put(activity, list);
			}
			list.add(dialog);
		}
		return dialog;
	}

	public static Dialog showDialog(Activity activity, CommonDialog info) {
		return show(activity, info);
	}

	/** Closes every dialog this helper shows over the screen. */
	public static void dismissAll(Activity activity) {
		List<Dialog> list;
		synchronized (sShown) {
			list = sShown.remove(activity);
		}
		if (list != null) {
			for (Dialog d : new ArrayList<Dialog>(list)) {
				if (d.isShowing()) {
					d.dismiss();
				}
			}
		}
	}
}
