package com.syteria.module.access.statistic;

import com.syteria.module.access.statistic.concept.Statistic;
import com.syteria.module.statistics.StatisticCollector;

/**
 * Stand-in for the WNS statistics framework's collector (the maker's network SDK, which uploads its
 * rows to the maker's statistics server): a row collected goes to the QZone statistics stand-in,
 * which writes it to the log.
 */
public class WnsCollector {
	private static final WnsCollector INSTANCE = new WnsCollector();

	public static WnsCollector Instance() {
		return INSTANCE;
	}

	public Statistic createStatistic() {
		return StatisticCollector.getInstance().createStatistic();
	}

	public void collect(Statistic statistic) {
		StatisticCollector.getInstance().report(statistic);
	}
}
