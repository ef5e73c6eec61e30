/*
 * Stand-in for the part of the theme engine library (com.tencent.theme) that tells a screen when
 * the skin changes: made by the screen, it registers with SkinEngine until destroyed.
 */
package com.tencent.theme;

import android.app.Activity;

public class SkinnableActivityProcesser {
	/** What a screen does around a skin change. */
	public interface Callback {
		default void onPreThemeChanged() {
		}

		default void onPostThemeChanged() {
		}
	}

	private final Activity activity;
	private final Callback callback;

	public SkinnableActivityProcesser(Activity activity, Callback callback) {
		this.activity = activity;
		this.callback = callback;
		SkinEngine.getInstances().register(this);
	}

	void preThemeChanged() {
		if (callback != null)
			callback.onPreThemeChanged();
	}

	void postThemeChanged() {
		if (callback != null)
			callback.onPostThemeChanged();
		else if (activity != null && activity.getWindow() != null)
			activity.getWindow().getDecorView().invalidate();
	}

	public void destory() {
		SkinEngine.getInstances().unregister(this);
	}
}
