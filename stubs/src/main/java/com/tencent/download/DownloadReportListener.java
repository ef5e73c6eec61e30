package com.tencent.download;

import java.util.Map;

/** Stands in for the maker's download SDK's report listener (com.tencent.download): told the SDK's user-action events. */
public interface DownloadReportListener {
	void onReportUserAction(String eventCode, boolean noCount, long eventCountTime, long eventCount, Map eventParams,
			boolean isRealTimeReport);
}
