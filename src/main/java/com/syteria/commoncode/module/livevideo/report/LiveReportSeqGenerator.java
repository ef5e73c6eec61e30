package com.syteria.commoncode.module.livevideo.report;

import java.util.concurrent.atomic.AtomicInteger;

/** Numbers the live reports of this process in order, one sequence for the live report and one for DC00321. */
public class LiveReportSeqGenerator {

	private static final AtomicInteger sLiveReportSeq = new AtomicInteger();
	private static final AtomicInteger sDC00321Seq = new AtomicInteger();

	public static int getNextLiveReportSeq() {
		return sLiveReportSeq.incrementAndGet();
	}

	public static int getNextLiveReportSeqForDC00321() {
		return sDC00321Seq.incrementAndGet();
	}
}
