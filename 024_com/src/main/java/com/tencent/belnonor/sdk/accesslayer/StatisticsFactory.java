/*
 * Hands out a new StatisticsAdapter on each call, typed as IStatisticsUtil, so callers only see
 * the interface.
 */
package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.belnonor.sdk.tccsync.statistics.StatisticsAdapter;

public class StatisticsFactory {
	public static IStatisticsUtil getStatisticsUtil() {
		return new StatisticsAdapter();
	}
}
