/*
 * Wraps the base dialog so that show does nothing while the Activity it was created with is
 * finishing. The context is held weakly; when it is not an Activity or has been collected,
 * isActivityFinishing returns false and show goes ahead.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class SafeDialog extends BaseDialog {

	/**
	 * Weak, so the dialog does not by itself keep its context reachable.
	 */
	protected WeakReference<Context> mContext;

	public SafeDialog(Context context) {
		super(context);
		mContext = new WeakReference<Context>(context);
	}

	public SafeDialog(Context context, int theme) {
		super(context, theme);
		mContext = new WeakReference<Context>(context);
	}

	protected SafeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = new WeakReference<Context>(context);
	}

	public boolean isActivityFinishing() {
		Context context = mContext.get();
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			return activity.isFinishing();
		}
		return false;
	}

	@Override
	public void show() {
		if (isActivityFinishing()) return;
		super.show();
	}
}
