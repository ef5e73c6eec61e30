/*
 * Shows a full-screen status popup (success, loading or failed) centered over an Activity and
 * closes it automatically after a delay. Each instance creates one PopupWindow on first use and
 * reuses it. Each show swaps in a newly inflated layout, fills its title and message views, and
 * replaces any pending auto-dismiss. The four-argument showPopupWindow runs the whole sequence:
 * dismiss, create, set texts, then show. setTitle and setMessage need creatPopupWindow to have run
 * first, and showPopupWindow(long) needs mContext to be an Activity.
 */
package com.tencent.component.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.handler.BaseHandler;

public class PopupWindowUtils {
	public static final int POPUPWINDOW_SUCCESS = 0;
	public static final int POPUPWINDOW_LOADING = 1;
	public static final int POPUPWINDOW_FAILED = 2;
	/**
	 * Delay in milliseconds, as postDelayed takes it, so 2200 closes the popup 2.2 seconds after
	 * it is shown.
	 */
	public static final long DEFAULT_DELAY = 2200L;
	private PopupWindow mPopupWindow;
	private BaseHandler mHandler = new BaseHandler();
	private Context mContext;

	/**
	 * Touchable false lets touches reach the Activity beneath. Types 0, 1 and 2 pick the success,
	 * loading and failed layouts, and any other value, such as 5, also gets the failed layout.
	 */
	public PopupWindow creatPopupWindow(Context context, int type) {
		if (mPopupWindow == null) {
			mPopupWindow = new SafePopupWindow(context);
			mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			mPopupWindow.setTouchable(false);
			mPopupWindow.setBackgroundDrawable(null);
		}
		if (context == null) {
			LogUtil.e("PopupWindowUtils", "popup window context is null ");
			return null;
		}
		RelativeLayout parent = null;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		switch (type) {
		case 0:
			parent = (RelativeLayout) layoutInflater.inflate(
					R.layout.qz_dialog_popupwindow_success, null);
			break;
		case 1:
			parent = (RelativeLayout) layoutInflater.inflate(
					R.layout.qz_dialog_popupwindow_loading, null);
			break;
		case 2:
			parent = (RelativeLayout) layoutInflater.inflate(
					R.layout.qz_dialog_popupwindow_failed, null);
			break;
		default:
			parent = (RelativeLayout) layoutInflater.inflate(
					R.layout.qz_dialog_popupwindow_failed, null);
			break;
		}
		mPopupWindow.setContentView(parent);
		return mPopupWindow;

	}

	/**
	 * A null title keeps the layout's own text, and the current content view must contain
	 * R.id.title.
	 */
	public void setTitle(String title) {
		if (title != null) {
			View view = mPopupWindow.getContentView();
			TextView titleText = (TextView) view.findViewById(R.id.title);
			titleText.setText(title);
		}
	}

	public void setMessage(String message) {
		if (message != null) {
			View view = mPopupWindow.getContentView();
			TextView mesText = (TextView) view.findViewById(R.id.message);
			mesText.setText(message);
		}
	}

	public void showPopupWindow(Context context, int type, String title,
			String message, long time) {
		// Stored for showPopupWindow(long), which casts it to Activity to find the content view.
		this.mContext = context;
		dismissPopupWindow();
		creatPopupWindow(context, type);
		setTitle(title);
		setMessage(message);
		showPopupWindow(time);
	}

	public void dismissPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			try {
				mPopupWindow.dismiss();
			} catch (Exception e) {
			}
		}
	}

	public void showPopupWindow(long time) {
		if (mPopupWindow != null) {
			// The content view is used only to reach the window's root view, which serves as the
			// anchor.
			View view = ((Activity) mContext).findViewById(android.R.id.content);
			mPopupWindow.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
		}
		// Earlier dismiss callbacks are removed first, so one from a previous show cannot close a
		// newer popup early.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dismissPopupWindow();
			}
		}, time);
	}
}
