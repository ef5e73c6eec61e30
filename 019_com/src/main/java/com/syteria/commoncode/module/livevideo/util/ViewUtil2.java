/*
 * Static helpers that change Android view properties only when the value actually differs, and a
 * view id generator. The margin and size setters read the view's current LayoutParams, change only
 * the fields the caller did not mark with a no-change sentinel, and write the params back. The id
 * generator uses the platform's method on API 17 and later. On older versions it uses a
 * process-wide atomic counter kept in this class.
 */
package com.syteria.commoncode.module.livevideo.util;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用来设置view属性的工具类
 */
public class ViewUtil2 {

	/**
	 * 如果不需要修改leftMargin、rightMargin、topMargin或者bottomMargin,就设置成这个
	 */
	public static final int MARGIN_NO_CHANGE = -1;
	/**
	 * This sentinel leaves width or height untouched. It is distinct from the platform's -1 and -2
	 * size constants, so those can still be passed as real sizes.
	 */
	public static final int WH_NO_CHANGE = -1033;

	/**
	 *
	 * 设置View的显示或隐藏
	 *
	 * @param view
	 * @param visible
	 */
	public static void setViewVisible(View view, int visible) {
		// Visibility is set only when it changes, which avoids redundant calls on the view.
		if (view != null && view.getVisibility() != visible)
			view.setVisibility(visible);
	}

	public static void setAlpha(View view, float alpha) {
		// Alpha is read and written through ViewHelper, and written only when it differs from the
		// current value.
		if (view != null && ViewHelper.getAlpha(view) != alpha)
			ViewHelper.setAlpha(view, alpha);
	}

	/**
	 *
	 * 判断是否是UI线程
	 *
	 * @return
	 */
	public static boolean inUiThread() {
		// The current thread is compared with the thread of the main Looper, so the check works
		// from any thread.
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 *
	 * @param view
	 *            操作的view
	 * @param leftMargin
	 *            view的左边距，如果设成MARGIN_NO_CHANGE则不修改
	 * @param rightMargin
	 *            view的右边距，如果设成MARGIN_NO_CHANGE则不修改
	 * @param topMargin
	 *            view的上边距，如果设成MARGIN_NO_CHANGE则不修改
	 * @param bottomMargin
	 *            view的下边距，如果设成MARGIN_NO_CHANGE则不修改
	 */
	public static void setViewMargin(View view, int leftMargin, int rightMargin, int topMargin, int bottomMargin) {
		// A null view, or a view with no LayoutParams yet, is left alone without error.
		if (null == view)
			return;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (null == params)
			return;
		boolean hasMarginChanged = false;
		// Three LayoutParams classes are handled, and each applies identical per-edge checks.
		// Params of any other class are left unchanged. Because -1 is the sentinel, a margin of -1
		// can never be set through this method.
		if (params instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
			if (leftMargin != MARGIN_NO_CHANGE && leftMargin != layoutParams.leftMargin) {
				layoutParams.leftMargin = leftMargin;
				hasMarginChanged = true;
			}
			if (rightMargin != MARGIN_NO_CHANGE && rightMargin != layoutParams.rightMargin) {
				layoutParams.rightMargin = rightMargin;
				hasMarginChanged = true;
			}
			if (topMargin != MARGIN_NO_CHANGE && topMargin != layoutParams.topMargin) {
				layoutParams.topMargin = topMargin;
				hasMarginChanged = true;
			}
			if (bottomMargin != MARGIN_NO_CHANGE && bottomMargin != layoutParams.bottomMargin) {
				layoutParams.bottomMargin = bottomMargin;
				hasMarginChanged = true;
			}
		} else if (params instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
			if (leftMargin != MARGIN_NO_CHANGE && leftMargin != layoutParams.leftMargin) {
				layoutParams.leftMargin = leftMargin;
				hasMarginChanged = true;
			}
			if (rightMargin != MARGIN_NO_CHANGE && rightMargin != layoutParams.rightMargin) {
				layoutParams.rightMargin = rightMargin;
				hasMarginChanged = true;
			}
			if (topMargin != MARGIN_NO_CHANGE && topMargin != layoutParams.topMargin) {
				layoutParams.topMargin = topMargin;
				hasMarginChanged = true;
			}
			if (bottomMargin != MARGIN_NO_CHANGE && bottomMargin != layoutParams.bottomMargin) {
				layoutParams.bottomMargin = bottomMargin;
				hasMarginChanged = true;
			}
		} else if (params instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
			if (leftMargin != MARGIN_NO_CHANGE && leftMargin != layoutParams.leftMargin) {
				layoutParams.leftMargin = leftMargin;
				hasMarginChanged = true;
			}
			if (rightMargin != MARGIN_NO_CHANGE && rightMargin != layoutParams.rightMargin) {
				layoutParams.rightMargin = rightMargin;
				hasMarginChanged = true;
			}
			if (topMargin != MARGIN_NO_CHANGE && topMargin != layoutParams.topMargin) {
				layoutParams.topMargin = topMargin;
				hasMarginChanged = true;
			}
			if (bottomMargin != MARGIN_NO_CHANGE && bottomMargin != layoutParams.bottomMargin) {
				layoutParams.bottomMargin = bottomMargin;
				hasMarginChanged = true;
			}
		}
		// LayoutParams are re-applied only when some margin really changed, so unchanged calls
		// trigger no layout request.
		if (hasMarginChanged)
			view.setLayoutParams(params);
	}

	/**
	 * 设置view的宽高
	 *
	 * @param view
	 * @param width_dp
	 *            宽度
	 * @param height_dp
	 *            高度
	 */
	public static void setViewWidthAndHeight(View view, int width_dp, int height_dp) {
		if (null == view)
			return;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (null == lp)
			return;
		// Both values are stored as given with no unit conversion. Passing WH_NO_CHANGE for both
		// still re-applies the same params.
		if (width_dp != WH_NO_CHANGE)
			lp.width = width_dp;
		if (height_dp != WH_NO_CHANGE)
			lp.height = height_dp;
		view.setLayoutParams(lp);
	}

	/**
	 * This counter is shared by all threads and used only on pre-API-17 devices. It starts at 1,
	 * so 0 is never handed out.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	/**
	 * Generate a value suitable for use in {@link View#setId(int)}.
	 * This value will not collide with ID values generated at build time by aapt for R.id.
	 *
	 * @return a generated ID value
	 */
	public static int generateViewId() {
		int result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			result = View.generateViewId();
		} else {
			// This is a compare-and-set loop. It reads the current value, computes the next one,
			// and retries if another thread advanced the counter in between, so each caller gets a
			// distinct id. Example: with the counter at 0x00FFFFFF, that value is returned and the
			// counter wraps to 1.
			for (; ; ) {
				result = sNextGeneratedId.get();
				// aapt-generated IDs have the high byte nonzero; clamp to the range under that.
				int newValue = result + 1;
				if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
				if (sNextGeneratedId.compareAndSet(result, newValue)) {
					break;
				}
			}
		}
		return result;
	}

}
