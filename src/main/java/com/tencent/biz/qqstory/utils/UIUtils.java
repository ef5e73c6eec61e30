package com.tencent.biz.qqstory.utils;

import android.content.Context;

import com.tencent.mobileqq.util.DisplayUtil;

/** Sizes for the story screens. */
public class UIUtils {
	public static int dip2px(Context context, float dp) {
		return DisplayUtil.dip2px(context, dp);
	}
}
