/*
 * Shows a guide dialog at most once per key and closes it on the first touch. shouldShowGuide
 * reads a "shown" flag from the key's multi-process preferences, defaulting to true, and writes
 * false on the first positive read. showGuide and showGuideWithLastDialog build the dialog from a
 * layout resource. Every content change re-walks the window's views and wraps image drawables in
 * an SRC-mode XfermodeDrawable. The listener and mDialog are static and shared by all instances,
 * and mDialog is recorded only while a listener is set.
 */
package com.syteria.ui.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syteria.component.widget.drawable.XfermodeDrawable;
import com.tencent.mobileqq.R;
import com.syteria.view.util.ReflectedMethods;

public class GuideDialog extends Dialog {
	
	public static final String GUIDE_KET_SIGN = "QZONE_SIGN";
	public static final String GUIDE_KET_PASSIVEFEEDS = "PASSIVE_FEEDS_1.0";

	/** 偏好设置里记录是否显示过的字段名 */
	private static final String PREFERENCE_SHOWN = "shown";

	/** 偏好设置的版本 */
	private static final float PREFERENCE_VERSION = 1.0f;

	/**
	 * 默认情况下第一次都会显示引导页
	 */
	private static final boolean FIRST_SHOULD_SHOWN = true;
	
	/**
	 * Once set, a touch calls onClose instead of cancel, so closing the dialog is left to the
	 * listener.
	 */
	private static GuideDialog$GuideCloseListener mListener;
	
	/**
	 * Last dialog shown while a listener was set; showGuideWithLastDialog reuses it while it is
	 * still showing.
	 */
	private static Dialog mDialog;

	public GuideDialog(Context context) {
		this(context, R.style.QZoneTheme_Dialog);
	}

	public GuideDialog(Context context, int theme) {
		super(context, theme);
	}

	protected GuideDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public static void setCloseListener(GuideDialog$GuideCloseListener listener){
		mListener = listener;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the tracked dialog clears the field, so detaching an older dialog doesn't drop a
		// newer one.
		if (mDialog == this) {
			mDialog = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN closes and is consumed; the gesture's other events go to the
		// superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(mListener != null){
				mListener.onClose();
			}else{
			
				cancel();
			}
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		applyXfermodes(getWindow().getDecorView());
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		applyXfermodes(getWindow().getDecorView());
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		applyXfermodes(getWindow().getDecorView());
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
		applyXfermodes(getWindow().getDecorView());
	}

	/**
	 * Depth-first walk: ViewGroups recurse into each child, and only ImageViews whose drawable
	 * XfermodeDrawable supports are replaced; null drawables and other views are left alone.
	 */
	private void applyXfermodes(View view) {
		if (view != null) {
			if (view instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) view;
				int child = parent.getChildCount();
				for (int i = 0; i < child; i++) {
					applyXfermodes(parent.getChildAt(i));
				}
			} else if (view instanceof ImageView) {
				ImageView image = (ImageView) view;
				Drawable drawable = image.getDrawable();
				if (drawable != null && XfermodeDrawable.support(drawable)) {
					image.setImageDrawable(null);
					image.setImageDrawable(XfermodeDrawable.create(drawable, new PorterDuffXfermode(PorterDuff.Mode.SRC)));
				}
			}
		}
	}

	public static Dialog showGuide(Context context, String key, int res, boolean showBySoftVersion) {

		Dialog dialog = null;

		// The check also marks the key as shown, so a second call for the same key returns null.
		if (shouldShowGuide(context, key, showBySoftVersion, true)) {

			dialog = new GuideDialog(context);
			dialog.setContentView(res);
			dialog.show();
			if (mListener != null) {
				mDialog = dialog;
			}
		}
		return dialog;
	}
	
	
	public static Dialog showGuideWithLastDialog(Context context, String key, int res, boolean showBySoftVersion) {

		Dialog dialog = null;

		if (shouldShowGuide(context, key, showBySoftVersion, true)) {
			// A dialog that is still visible gets the new layout in place instead of a second
			// dialog stacking on top.
			if(mDialog!=null && mDialog.isShowing()){
				mDialog.setContentView(res);
				dialog = mDialog;
			}else{
			dialog = new GuideDialog(context);
			dialog.setContentView(res);
			dialog.show();
			if (mListener != null) {
				mDialog = dialog;
			}
			}
		}
		return dialog;
	}

	public static boolean shouldShowGuide(Context context, String key, boolean showBySoftVersion, boolean putValueIfNotExist) {

		boolean shouldShow = false;

		if (!TextUtils.isEmpty(key)) {

			// The float appends as "1.0", so QZONE_SIGN becomes QZONE_SIGN_1.0.
			key = showBySoftVersion ? key + "_" + PREFERENCE_VERSION : key;

			SharedPreferences shared = ReflectedMethods.loadMultiProcessSharePrefrence(context, key);

			// A missing flag reads as true; commit then stores false before this returns. A null
			// or empty key yields false and reads no preferences.
			shouldShow = shared.getBoolean(PREFERENCE_SHOWN, FIRST_SHOULD_SHOWN);
			if (shouldShow && putValueIfNotExist) {
				shared.edit().putBoolean(PREFERENCE_SHOWN, !shouldShow).commit();
			}
		}

		return shouldShow;
	}
}
