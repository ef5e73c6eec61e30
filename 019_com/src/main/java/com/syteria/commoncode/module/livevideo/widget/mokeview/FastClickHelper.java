/*
 * Debounces clicks for the whole process by keeping the last accepted click time for each string
 * key. A click counts as fast when it comes within 1200 ms of the last accepted one. Views are
 * keyed by the text of their hashCode.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

/**
 * [功能说明]< 快速点击帮助类>
 **/
public class FastClickHelper {


	static final long FAST_CLICK_TIME = 1200;
	static FastClickHelper INSTANCE;

	HashMap<String, Long> mLastClickTimeMap;


	private FastClickHelper() {
		mLastClickTimeMap = new HashMap<String, Long>();
	}

	/**
	 * Lazy singleton with a double-checked lock on the class, so one instance and one shared map
	 * serve all callers.
	 */
	public static FastClickHelper getInstance() {

		if (null == INSTANCE) {
			synchronized (FastClickHelper.class) {
				if (null == INSTANCE) {
					INSTANCE = new FastClickHelper();
				}
			}
		}

		return INSTANCE;
	}

	/**
	 * A fast click does not refresh the stored time, so the window counts from the last accepted
	 * click. Clicks at 0, 1000 and 1300 ms return false, true, false. An empty or null key always
	 * returns false and stores nothing.
	 */
	public boolean isFastClick(String hashCode) {
		boolean result = false;

		if (!TextUtils.isEmpty(hashCode)) {
			if (mLastClickTimeMap.containsKey(hashCode)) {
				Long lastClickTime = mLastClickTimeMap.get(hashCode);
				if (null == lastClickTime) {
					result = false;
				} else {
					if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_TIME) {
						result = true;
					} else {
						result = false;
					}
				}
			}

			// 不是快速点击，则更新为当前点击时间
			if (!result) {
				mLastClickTimeMap.put(hashCode, System.currentTimeMillis());
			}
		}

		return result;
	}

	public boolean isFastClick(View view) {
		boolean result;
		if (null == view) {
			result = false;
		} else {
			String hashCode = String.valueOf(view.hashCode());
			result = isFastClick(hashCode);
		}

		return result;
	}

	/**
	 * Forgets every key, so the next click on any key is accepted.
	 */
	public void clearAllRecords() {
		mLastClickTimeMap.clear();
	}
}
