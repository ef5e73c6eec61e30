package com.tencent.component.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One guide bubble at a time: a rounded text bubble over (dir 0) or under (dir 1) an anchor view,
 * which goes away after its duration (a duration of zero or less keeps it until dismissed).
 */
public class QzoneGuideBubbleHelper {

	private static volatile QzoneGuideBubbleHelper sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private PopupWindow mPopupWindow;
	private final Runnable mDismissTask = new Runnable() {
		@Override
		public void run() {
			dismissGuideBubble();
		}
	};

	public static QzoneGuideBubbleHelper getInstance() {
		if (sInstance == null) {
			synchronized (QzoneGuideBubbleHelper.class) {
				if (sInstance == null) {
					sInstance = new QzoneGuideBubbleHelper();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Shows the bubble; the previous one goes first. distanceRatio, maxTranslation and
	 * isRightTriangleCenter shape the bubble's float animation and pointer, which this plain bubble
	 * does not draw. xOffset moves it left, yOffset away from the anchor.
	 */
	public void showGuideBubble(Activity activity, View anchor, String text, int dir, float radius, double distanceRatio,
			double maxTranslation, long duration, int bgColor, int textColor, boolean isRightTriangleCenter,
			boolean touchable, int xOffset, int yOffset) {
		dismissGuideBubble();
		if (activity == null || anchor == null || dir < 0 || dir > 1 || TextUtils.isEmpty(text)) {
			return;
		}
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		if (anchor.getWidth() <= 0 && anchor.getHeight() <= 0) {
			return;
		}
		TextView bubble = new TextView(activity);
		bubble.setText(text);
		bubble.setTextColor(textColor);
		bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
		bubble.setPadding(padding * 2, padding, padding * 2, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(bgColor);
		background.setCornerRadius(radius);
		bubble.setBackgroundDrawable(background);
		bubble.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(touchable);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		int x = location[0] + (anchor.getWidth() - bubble.getMeasuredWidth()) / 2 - xOffset;
		int y = dir == 0 ? location[1] - bubble.getMeasuredHeight() - yOffset : location[1] + anchor.getHeight() + yOffset;
		try {
			popup.showAtLocation(anchor, 0, Math.max(x, 0), Math.max(y, 0));
		} catch (RuntimeException e) {
			// the anchor's window is gone
			return;
		}
		mPopupWindow = popup;
		if (duration > 0L) {
			mHandler.postDelayed(mDismissTask, duration);
		}
	}

	/** A bubble of the given colour with white text. */
	public void showGuideBubble(Activity activity, View anchor, String text, int dir, float radius, double distanceRatio,
			double maxTranslation, long duration, int bgColor) {
		showGuideBubble(activity, anchor, text, dir, radius, distanceRatio, maxTranslation, duration, bgColor, 0xffffffff,
				false, false, 0, 0);
	}

	/** A near-white bubble with dark text, as the live room's other bubbles (LiveVideoUtil). */
	public void showGuideBubble(Activity activity, View anchor, String text, int dir, float radius, double distanceRatio,
			double maxTranslation, long duration, boolean isRightTriangleCenter) {
		showGuideBubble(activity, anchor, text, dir, radius, distanceRatio, maxTranslation, duration, 0xf2ffffff, 0xff3d3d3d,
				isRightTriangleCenter, false, 0, 0);
	}

	public void dismissGuideBubble() {
		mHandler.removeCallbacks(mDismissTask);
		if (mPopupWindow != null) {
			try {
				mPopupWindow.dismiss();
			} catch (RuntimeException e) {
				// the anchor's window is already gone
			}
			mPopupWindow = null;
		}
	}
}
