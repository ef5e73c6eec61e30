package com.syteria.module.statistics;

import android.util.Log;

import com.syteria.module.access.statistic.concept.Key;
import com.syteria.module.access.statistic.concept.Statistic;

/**
 * Stand-in for QZone's statistics collector (it uploads its rows to the maker's statistics server,
 * which this build does not have): each reported row is written to the log only. No app id or
 * release version is configured for it.
 */
public class StatisticCollector {
    private static final String TAG = "StatisticCollector";
    private static final StatisticCollector INSTANCE = new StatisticCollector();

    public static StatisticCollector getInstance() {
        return INSTANCE;
    }

    /** A screen opened that reports; nothing is uploaded here. */
    public void startCollect() {
        Log.d(TAG, "startCollect");
    }

    public Statistic createStatistic() {
        return new Statistic();
    }

    public int getAppId() {
        return 0;
    }

    public String getReleaseVersion() {
        return "";
    }

    public void report(Statistic statistic) {
        if (statistic == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Key key : statistic.getKeys()) {
            sb.append(key).append('=').append(statistic.getValue(key)).append(';');
        }
        Log.d(TAG, sb.toString());
    }
}
