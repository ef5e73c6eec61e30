/*
 * Builds CustomDialog instances from named plugin resources, using a fixed style and layout, title
 * and message text, and negative and positive buttons with their listeners; touching outside does
 * not cancel. createDialog takes the button labels from the "cancel" and "ok" string resources and
 * passes them to createDialogWithIds.
 */
package com.gardatec.imagecache;

import android.content.Context;
import android.content.DialogInterface;

import com.gardatec.tenpayplugin.TenpayResourceUtil;

public class DialogFactory {
	/**
	 * cancelId and okId are string resource ids for the button labels; the dialog comes back
	 * unshown, and the layoutId argument plays no part in the layout chosen.
	 */
	public static CustomDialog createDialogWithIds(Context context, int layoutId, String title, String message, int cancelId, int okId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		CustomDialog customDialog = new CustomDialog(context, TenpayResourceUtil.getStyleId(context, "qZoneInputDialog"));
		customDialog.setContentView(TenpayResourceUtil.getLayoutId(context, "custom_dialog_temp"));
		customDialog.setTitleText(title);
		customDialog.setMessageText(message);
		customDialog.setNegativeButton(cancelId, cancelListener);
		customDialog.setPositiveButton(okId, okListener);
		customDialog.setCanceledOnTouchOutside(false);
		return customDialog;
	}
	/**
	 * 根据参数创建CustomDialog
	 * @param context
	 * @param layoutId
	 * @param title
	 * @param message
	 * @param okListener
	 * @param cancelListener
	 * @return CustomDialog
	 */
	public static CustomDialog createDialog(Context context, int layoutId, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		return createDialogWithIds(context, layoutId, title, message, TenpayResourceUtil.getStringId(context, "cancel"), TenpayResourceUtil.getStringId(context, "ok"), okListener, cancelListener);
	}
}
