/*
 * Download report record that carries the image URL next to the shared ReportObject fields. The
 * URL is the extra first constructor argument, and the rest go unchanged to the parent, which
 * derives elapse.
 */
package com.tencent.component.uploader.report;

public class DownloadImageReport$DownloadReportObject extends ReportObject
{
  public String url;

  public DownloadImageReport$DownloadReportObject(String paramString, int paramInt1, int paramInt2, long paramLong1, long paramLong2, long paramLong3, String paramString1)
  {
    super(paramInt1, paramInt2, paramLong1, paramLong2, paramLong3, paramString1);
    this.url = paramString;
  }

  public final String getUrl()
  {
    return this.url;
  }

  private void setUrl(String paramString)
  {
    this.url = paramString;
  }
}
