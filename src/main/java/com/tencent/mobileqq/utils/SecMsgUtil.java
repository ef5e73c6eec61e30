package com.tencent.mobileqq.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Helpers of secret message sessions: the paper a session is written on.
 */
public class SecMsgUtil {
	/** The paper as the session list shows it. */
	public static final int PAPER_LIST = 201;
	/** The paper as the chat screen shows it. */
	public static final int PAPER_AIO = 202;

	/**
	 * The background of a session's paper (1..3, the colours sec_msg_panel_01..03); the list shows
	 * it with small corners, the chat with larger ones; the receiver's paper is lighter.
	 */
	public static Drawable getPaperDrawable(Resources res, long paperId, int where, boolean isCreator) {
		if (paperId < 1 || paperId > 3)
			paperId = 1;
		int color = Color.WHITE;
		int id = res.getIdentifier("sec_msg_panel_0" + paperId, "color", "com.tencent.mobileqq");
		if (id != 0)
			color = res.getColor(id);
		if (!isCreator)
			color = Color.argb(0xB3, Color.red(color), Color.green(color), Color.blue(color));
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		float dp = res.getDisplayMetrics().density;
		d.setCornerRadius((where == PAPER_LIST ? 3 : 6) * dp);
		return d;
	}

	/** The extra information a shield request carries (none). */
	public static byte[] getExtraInfo() {
		return new byte[0];
	}
}
