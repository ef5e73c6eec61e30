package com.tencent.biz.qqstory.utils;

import android.content.Context;

import com.tencent.mobileqq.util.DisplayUtil;

/** Sizes for the story screens. */
public class UIUtils {
	public static int dip2px(Context context, float dp) {
		return DisplayUtil.dip2px(context, dp);
	}

	/** A like count as a page shows it: "赞" alone while there are none. */
	public static String formatLikeCount(int count) {
		return count > 0 ? formatCount(count) : "\u8d5e";
	}

	/** A count as shown on the story screens: 10000 and more in units of ten thousand ("1.2万"). */
	public static String formatCount(int count) {
		if (count < 10000)
			return String.valueOf(count);
		int tenths = count / 1000;
		return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10) + "\u4e07";
	}
}
