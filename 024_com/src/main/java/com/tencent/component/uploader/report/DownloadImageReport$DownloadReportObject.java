/*
 * Download report that keeps the requested URL alongside the measurement fields. ReportObject's
 * constructor stores those fields and derives elapse from them.
 */
package com.tencent.component.uploader.report;

public class DownloadImageReport$DownloadReportObject extends ReportObject
{
  public String url;

  public DownloadImageReport$DownloadReportObject(String url, int networkType, int retCode, long fileSize, long startTime, long endTime, String errMsg)
  {
    super(networkType, retCode, fileSize, startTime, endTime, errMsg);
    this.url = url;
  }

  public final String getUrl()
  {
    return this.url;
  }

  private void setUrl(String url)
  {
    this.url = url;
  }
}
