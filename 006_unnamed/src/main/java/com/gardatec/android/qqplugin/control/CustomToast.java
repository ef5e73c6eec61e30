/*
 * Shows a toast-like PopupWindow that spans the screen width just below the status bar and title
 * bar, with a message and an optional icon, and dismisses it after a timer. One shared instance is
 * built from the first context given to getInstance. showPopWindow replaces any popup still on
 * screen, sets the duration, and then show() restarts the dismiss timer on mHandler.
 */
package com.gardatec.android.qqplugin.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.ResourceUtil;

public class CustomToast
{
	public static final int SHORT_TIME = 1000;
	public static final int LONG_TIME = 2000;
	public static final int K = 1000;

	protected PopupWindow mPopWindow;
	protected ImageView mToastImg;
	protected int mTime;
	/**
	 * Shared instance. Later getInstance calls ignore their context, so mHeight stays as measured
	 * from the first Activity.
	 */
	protected static CustomToast mToast = null;
	protected Handler mHandler = new android.os.Handler();
	protected int mHeight;

	public static CustomToast getInstance(Context context)
	{
		if (mToast == null)
		{
			mToast = new CustomToast(context);
		}
		return mToast;
	}

	protected CustomToast(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// Vertical offset for the popup, for example a 50 px status bar plus a 96 px title height
		// gives 146, which places the popup just below the title.
		mHeight = statusBarHeight + context.getResources().getDimensionPixelOffset(ResourceUtil.getDimenId(context, "qb_tenpay_title_height"));
	}

	public void close()
	{
		if (mPopWindow == null)
			return;
		mPopWindow.dismiss();
		// Clearing the field makes a pending dismiss callback do nothing.
		mPopWindow = null;
	}

	public boolean isWindowShowing()
	{
		return mPopWindow != null && mPopWindow.isShowing();
	}

	protected void show()
	{
		// Cancels any earlier pending dismiss, then dismisses the current popup when the delay
		// ends. mPopWindow is not cleared here.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (mPopWindow != null)
				{
					mPopWindow.dismiss();
				}
			}
		}, mTime);
	}

	/**
	 * @param iconType
	 *            ：0 提示type,1 成功类toast
	 * */
	public void showPopWindow(Context context, String message, int time, View anchor, int iconType)
	{
		if (anchor == null)
			return;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(ResourceUtil.getLayoutId(context, "tenpay_toast"), null);
		TextView toastTxt = (TextView) view.findViewById(ResourceUtil.getViewId(context, "tenpay_toast_txt"));
		toastTxt.setText(message);
		mToastImg = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "tenpay_toast_img"));
		// An iconType other than 0 or 1 leaves the image without a background set here.
		if (iconType == 0)
		{
			mToastImg.setBackgroundResource(ResourceUtil.getDrawableId(context, "tenpay_toast_logo"));
		}
		else if (iconType == 1)
		{
			mToastImg.setBackgroundResource(ResourceUtil.getDrawableId(context, "tenpay_toast_logo_success"));
		}
		// Dismisses the previous popup so only one is on screen, and its pending timer is
		// cancelled later in show().
		if (mPopWindow != null)
		{
			mPopWindow.dismiss();
			mPopWindow = null;
		}
		mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// 0 means 1000 ms and 1 means 2000 ms. Any other value counts seconds, so 3 gives 3000 ms.
		if (time == 0)
		{
			mTime = SHORT_TIME;
		}
		else if (time == 1)
		{
			mTime = LONG_TIME;
		}
		else
		{
			mTime = K * time;
		}
		if (mPopWindow != null)
			mPopWindow.showAtLocation(anchor, Gravity.TOP, 0, mHeight);
		else
			DebugLog.logInfo("jdoe", "showPopWindow is null");
		show();
	}
}
