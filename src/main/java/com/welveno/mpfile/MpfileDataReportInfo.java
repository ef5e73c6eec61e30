package com.welveno.mpfile;

/** One report of a request to the computer's file service: what was asked, of whom, and how it ended. */
public class MpfileDataReportInfo {
	/** MpFileDataReportCenter.MPFWorkType ordinal. */
	public int workType;
	public int resultCode;
	public String serverHost;
	public int serverPort;
	public String clientIp;
	public long startTime;
	public long finishTime;
	public int itemCount;
}
