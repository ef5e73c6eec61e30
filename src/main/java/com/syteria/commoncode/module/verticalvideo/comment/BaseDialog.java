package com.syteria.commoncode.module.verticalvideo.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** The plug-in's dialog base: a platform dialog with the three ways to make one. */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
}
