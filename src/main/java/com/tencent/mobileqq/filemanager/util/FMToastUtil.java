/*
 * Every public method calls show, passing either text with resId 0 or a resource id with null
 * text. A non-null text takes precedence over the id. The toast is built from the application
 * context, and nothing is shown when that context is null. On the main thread it shows at once; on
 * other threads it is posted to the main looper and shows after the work already queued there.
 */
package com.tencent.mobileqq.filemanager.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Short toasts of the file manager, shown on the UI thread from any thread. Error, success and info
 * toasts differ only in name: all show the given text (or string resource) briefly.
 */
public class FMToastUtil {
	/**
	 * Bound to the main looper once, when the class loads, and shared by every call from a
	 * background thread.
	 */
	private static final Handler UI = new Handler(Looper.getMainLooper());

	private static void show(final CharSequence text, final int resId) {
		// Read on each call and captured by the runnable, so a posted toast uses the context found
		// at call time.
		final Context context = BaseApplication.getContext();
		if (context == null) {
			return;
		}
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// Text is checked first, so text "Saved" with resId 0 shows "Saved" and the id is
				// not used.
				if (text != null) {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				}
			}
		};
		// Toasts must be shown from a looper thread; this check runs the toast directly on the
		// main thread and posts it from any other thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			UI.post(r);
		}
	}

	public static void toastError(int resId) {
		show(null, resId);
	}

	public static void toastError(String text) {
		show(text, 0);
	}

	public static void toastSuc(int resId) {
		show(null, resId);
	}

	public static void toastSuc(String text) {
		show(text, 0);
	}

	public static void showToast(int resId) {
		show(null, resId);
	}

	public static void showToast(String text) {
		show(text, 0);
	}

	public static void showTextToast(String text) {
		show(text, 0);
	}

	public static void showError(int resId) {
		show(null, resId);
	}

	public static void showError(String text) {
		show(text, 0);
	}

	public static void showErrorToast(int resId) {
		show(null, resId);
	}

	public static void showErrorToast(String text) {
		show(text, 0);
	}

	public static void showInfo(int resId) {
		show(null, resId);
	}

	public static void showInfo(String text) {
		show(text, 0);
	}

	public static void showSuccess(int resId) {
		show(null, resId);
	}

	public static void showSuccess(String text) {
		show(text, 0);
	}
}
