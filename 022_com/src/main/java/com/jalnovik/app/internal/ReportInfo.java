/*
 * Plain mutable holder for one report's fields; obtain() just returns a new instance whose
 * isNeedSample starts true.
 */
package com.jalnovik.app.internal;

public class ReportInfo {
	public String actionType;
	public boolean isNeedSample = true;
	public boolean isReportNow;
	public int networkType;
	public String reserves;
	public String reserves2;
	public String subactionType;
	public String type_id;
	public long uin;
	public long toUin;
	public long time;
	
	public static ReportInfo obtain(){
		return new ReportInfo();
	}	

}
