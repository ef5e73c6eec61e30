// Stands in for the maker's payment SDK report manager (com.pay.tool.APDataReportManager), which sends
// usage events to the maker's report server. That server is not rebuilt: events are dropped.
package com.pay.tool;

public class APDataReportManager {
	private static APDataReportManager instance;

	public static APDataReportManager getInstance() {
		if (instance == null) {
			instance = new APDataReportManager();
		}
		return instance;
	}

	public void insertData(String name, int saveType) {
		insertData(name, saveType, null, null, null);
	}

	public void insertData(String name, int saveType, String extra, String amount, String other) {
		// no report server here
	}
}
