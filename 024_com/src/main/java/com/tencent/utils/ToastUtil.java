/*
 * Turns show requests into ToastMessageRunnable tasks, carrying text and duration, posted on a
 * Handler. The context and handler come from init, or while still null are filled in by check()
 * from QZoneAppInterface; if either stays null the request is dropped. Resource-id variants
 * resolve their text through the stored context before posting.
 */
package com.tencent.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syteria.app.QZoneAppInterface;

import java.lang.ref.WeakReference;

import unnamed.ToastMessageRunnable;

public class ToastUtil {

	/** 应用上下文 */
	public static Context appContext;
	private static Handler appHandler;
	public static WeakReference tostRef;
	public static boolean clearLastToastFlag = true;

	/**
	 * 提示一条消息
	 * @param notifyTxt
	 *            message
	 */
	public static void showToast(CharSequence notifyTxt) {
		// check() runs first so a call made before init can still post once QZoneAppInterface
		// provides both.
		if (check()) {
			appHandler.post(new ToastMessageRunnable(notifyTxt, Toast.LENGTH_SHORT));
		}
	}

	/**
	 * 提示一条消息
	 * @param notifyTxt
	 *            message
	 * @param duration
	 */
	public static void showToast(CharSequence notifyTxt, int duration) {
		if (check()) {
			appHandler.post(new ToastMessageRunnable(notifyTxt, duration));
		}
	}

	/**
	 * 提示一条消息
	 * @param notifyTxtResId
	 *            Resource
	 */
	public static void showToast(int notifyTxtResId) {
		if (check()) {
			// Resolved on the calling thread, before the task is posted.
			CharSequence notifyTxt = appContext.getText(notifyTxtResId);
			if (check()) {
				appHandler.post(new ToastMessageRunnable(notifyTxt, Toast.LENGTH_SHORT));
			}
		}
	}
	/**
	 * 提示一条消息
	 * @param notifyTxtResId
	 *            Resource
	 */
	public static void showToast(int notifyTxtResId, int duration) {
		if (check()) {
			CharSequence notifyTxt = appContext.getText(notifyTxtResId);
			if (check()) {
				appHandler.post(new ToastMessageRunnable(notifyTxt, duration));
			}
		}
	}
	/** Sets the context and the handler that later toasts use, in place of the app's own. */
	public static void init(Context context, Handler handler) {
		// Keeps the application context instead of the one given, so an Activity passed here is
		// not held by this static field.
		appContext = context.getApplicationContext();
		appHandler = handler;
	}

	public static boolean isClearLastToastFlag() {
		return clearLastToastFlag;
	}

	public static void setClearLastToastFlag(boolean clearLastToastFlag) {
		ToastUtil.clearLastToastFlag = clearLastToastFlag;
	}

	private static boolean check() {
		// Only null fields are filled, so values set by init win over the QZoneAppInterface
		// defaults.
		if (appHandler == null) {
			appHandler = QZoneAppInterface.getAppHandler();
		}
		if (appContext == null) {
			appContext = QZoneAppInterface.getAppContext();
		}

		return (appHandler != null && appContext != null);
	}

	private static void showToastImpl(CharSequence notifyTxt, int duration) {
		if (check()) {
			appHandler.post(new ToastMessageRunnable(notifyTxt, duration));
		}
	}
}
