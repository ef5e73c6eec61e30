package com.tencent.biz.coupon;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavourBusinessEntity;

import java.util.List;

/**
 * 我的商户: the businesses the user keeps as favourites (opened from MyCoupon's title button).
 */
public class FavourBusinessActivity extends IphoneTitleBarActivity {
	static final String KEY_FAVOUR_TS = "favour_ts";
	static final String KEY_FAVOUR_READ_TS = "favour_read_ts";

	/** The time of the last favourite-list sync that the server gave; 0 before the first one. */
	public static long getFavourBusinessTs(Context context, QQAppInterface app) {
		return context.getSharedPreferences(MyCoupon.PREF_KEY, 0).getLong(KEY_FAVOUR_TS + app.getCurrentAccountUin(), 0L);
	}

	public static void setFavourBusinessTs(Context context, QQAppInterface app, long ts) {
		context.getSharedPreferences(MyCoupon.PREF_KEY, 0).edit().putLong(KEY_FAVOUR_TS + app.getCurrentAccountUin(), ts).commit();
	}

	/** When the user last looked at the favourites, in seconds; 0 before the first visit. */
	public static long getFavourReadTs(Context context, QQAppInterface app) {
		return context.getSharedPreferences(MyCoupon.PREF_KEY, 0).getLong(KEY_FAVOUR_READ_TS + app.getCurrentAccountUin(), 0L);
	}

	public static void setFavourReadTs(Context context, QQAppInterface app, long ts) {
		SharedPreferences prefs = context.getSharedPreferences(MyCoupon.PREF_KEY, 0);
		prefs.edit().putLong(KEY_FAVOUR_READ_TS + app.getCurrentAccountUin(), ts).commit();
	}

	/** Takes the stored row of business (bid, sourceId) out of list and returns it; null when none. */
	public static FavourBusinessEntity removeBusiness(List list, int bid, int sourceId) {
		if (list == null) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			FavourBusinessEntity entity = (FavourBusinessEntity) list.get(i);
			if (entity.bid == bid && entity.source_id == sourceId) {
				list.remove(i);
				return entity;
			}
		}
		return null;
	}
}
