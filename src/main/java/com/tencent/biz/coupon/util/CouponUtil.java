package com.tencent.biz.coupon.util;

/** Helpers of the coupon screens. */
public class CouponUtil {
	/** The parameter marks of an SQL "IN (...)" of count values: "?,?,?" for 3. */
	public static String makePlaceholders(int count) {
		StringBuilder sb = new StringBuilder(Math.max(0, count * 2 - 1));
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}
}
