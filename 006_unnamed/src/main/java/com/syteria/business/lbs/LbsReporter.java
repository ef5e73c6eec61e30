/*
 * Reports LBS cache hits and misses to the statistics collector, sampling calls so that only every
 * tenth call to reportCacheHit sends a record.
 */
package com.syteria.business.lbs;

import com.syteria.business.datamodel.LoginData;
import com.syteria.module.access.statistic.WnsKeys;
import com.syteria.module.access.statistic.concept.Statistic;
import com.syteria.module.statistics.StatisticCollector;
import com.syteria.util.QUA;

import java.util.concurrent.atomic.AtomicInteger;

public class LbsReporter {
    private static final String TAG = "LbsReporter";
    private static final String REPORT_COMMAND = "QzoneLBSService.cachehit"; // 统计上报接口
    /**
     * With a value of 10, calls one through nine return early, and the tenth reports and resets
     * the count.
     */
    private static final int REPORT_SAMPLE_INTERVAL = 10; // 采样上报间隔
	
	public static final int LBS_GEO_CACHE_HIT_YES = 1; // 地理编码缓存直接读取
	public static final int LBS_GEO_CACHE_HIT_NO = 2; // 地理编码缓存未读取	
	public static final int LBS_POI_CACHE_HIT_YES = 3; // POI缓存直接读取
	public static final int LBS_POI_CACHE_HIT_NO = 4; // POI缓存未读取	
	public static final int LBS_WEATHER_CACHE_HIT_YES = 5; // 天气缓存直接读取
	public static final int LBS_WEATHER_CACHE_HIT_NO = 6; // 天气缓存未读取
	
	private static LbsReporter mInstance = null;
    private final AtomicInteger counter = new AtomicInteger(0); // 计数模采样

	private LbsReporter() {
	}

	public static LbsReporter getInstance() {
		if (mInstance == null) {
			mInstance = new LbsReporter();
		}
		return mInstance;
	}
	
    private boolean shouldReport() {
        // Trace: when the count moves from 9 to 10, the check passes, the count goes back to 0 and
        // this call reports.
        if (counter.incrementAndGet() >= REPORT_SAMPLE_INTERVAL) {
            counter.set(0);
            return true;
        }
        return false;
    }
    
    /**
     * Sampling runs before the type check, so a negative type still uses up a sampled slot but
     * sends nothing.
     */
    public void reportCacheHit(int type) {
        if (!shouldReport()) {
            return;
        }
        
		if (type >= 0) { 

            StatisticCollector collector = StatisticCollector.getInstance();
            Statistic s = collector.createStatistic();
            s.setValue(WnsKeys.CommandId, REPORT_COMMAND);
            // The cache event code is sent as the result code, with the time cost fixed at 0.
            s.setValue(WnsKeys.ResultCode_i, Integer.valueOf(type));
            s.setValue(WnsKeys.TimeCost, Integer.valueOf(0));
            s.setValue(WnsKeys.AppId, Integer.valueOf(collector.getAppId()));
            s.setValue(WnsKeys.ReleaseVersion, collector.getReleaseVersion());
            s.setValue(WnsKeys.ToUIN, Long.valueOf(LoginData.getInstance().getUin()));
            s.setValue(WnsKeys.Qua, QUA.getQUA3());
            s.setValue(WnsKeys.Build, "1605");
	
            collector.report(s);
        }
    }
}
