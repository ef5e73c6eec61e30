package com.tencent.open.util.report.business;

/**
 * Stand-in for the open SDK's report uploader: no report server is rebuilt, so a report is never
 * sent and sendReport answers false, as an upload that fails.
 */
public class ReportManager
{
  private static ReportManager instance;
  public static synchronized ReportManager getInstance()
  {
    if (instance == null)
      instance = new ReportManager();
    return instance;
  }

  public synchronized boolean sendReport(String uin, BatchReportInfo info, Object callback, boolean sendNow)
  {
    return false;
  }
}
