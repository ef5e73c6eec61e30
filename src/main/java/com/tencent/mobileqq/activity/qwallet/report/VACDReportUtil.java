package com.tencent.mobileqq.activity.qwallet.report;

import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

/**
 * Wallet step reports: startReport opens a report and returns its sequence number (passed on to the
 * pay bridge as "vacreport_key_seq"); endReport closes it with the step's result code and logs how
 * long it took. No report server is rebuilt, so closed reports are only logged.
 */
public class VACDReportUtil
{
	private static final String TAG = "VACDReportUtil";
	private static long nextSeq = 1;
	private static final HashMap<Long, Long> startTimes = new HashMap<Long, Long>();

	public static synchronized long startReport(String uin, String sKey, String business, String step, String params, int result, String failReason)
	{
		long seq = nextSeq++;
		startTimes.put(seq, System.currentTimeMillis());
		QLog.d(TAG, 1, new Object[] { "start seq=", seq, " ", sKey, "/", business, "/", step, " result=", result });
		return seq;
	}

	public static synchronized void endReport(long seq, String step, String params, int result, String failReason)
	{
		Long start = startTimes.remove(seq);
		if (start == null) {
			return;
		}
		QLog.d(TAG, 1, new Object[] { "end seq=", seq, " ", step, " result=", result, " cost=", System.currentTimeMillis() - start });
	}
}
