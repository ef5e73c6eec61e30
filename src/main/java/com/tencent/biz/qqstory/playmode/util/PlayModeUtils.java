package com.tencent.biz.qqstory.playmode.util;

import android.app.Activity;
import android.content.Context;

import com.tencent.biz.qqstory.network.handler.ReportEvilHandler;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.ContactUtils;

import java.lang.ref.WeakReference;

/** Helpers of the story player screens: the context to show results in, and reporting a video. */
public class PlayModeUtils {
	private static WeakReference<Context> context = new WeakReference<Context>(null);

	/** The screen that last acted on a video, else the application. */
	public static Context getContext() {
		Context c = context.get();
		return c != null ? c : BaseApplicationImpl.getApplication();
	}

	/** The name the signed-in user knows uin by: a friend's remark or nickname, else the uin. */
	public static String getDisplayName(long uin) {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		String name = app == null ? null : ContactUtils.getNickName(app, String.valueOf(uin));
		return name == null || name.length() == 0 ? String.valueOf(uin) : name;
	}

	/**
	 * Reports vid as abusive; the outcome comes back as a ReportEvilHandler$ReportEvent. reasons
	 * (when given) holds the reason the user picked, else the general reason 0 goes.
	 */
	public static void reportVideo(Activity activity, String vid, int[] reasons) {
		context = new WeakReference<Context>(activity);
		new ReportEvilHandler(vid, reasons != null && reasons.length > 0 ? reasons[0] : 0).report();
	}
}
