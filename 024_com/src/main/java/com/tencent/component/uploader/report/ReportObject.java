/*
 * Common record of one transfer: network type, return code, file size, start and end times, and an
 * error message, with elapse derived in the constructor. Subclasses add JSON output or a URL.
 * toString gives a log line, and getReportUrl maps an operation code to the report endpoint.
 */
package com.tencent.component.uploader.report;

public class ReportObject
{
  /**
   * OP_UP (0) and OP_DOWN (1) are the only codes for which getReportUrl returns a URL.
   */
  public static final int OP_DOWN = 1;
  public static final int OP_UP = 0;
  public static final String REPORT_TERMINAL = "QzoneAndroid3.3";
  private static final String REPORT_URL = "http://upload-stats.example/photo?";
  public int networkType = 0;
  public int retCode = 0;
  public long fileSize = 0L;
  public long elapse = 0L;
  private String errMsg = null;
  private long startTime;
  public long endTime;

  public ReportObject(int paramInt1, int paramInt2, long paramLong1, long paramLong2, long paramLong3, String paramString)
  {
    this.networkType = paramInt1;
    this.retCode = paramInt2;
    this.fileSize = paramLong1;
    this.startTime = paramLong2;
    this.endTime = paramLong3;
    // elapse is end minus start in the callers' time unit, so start 1000 and end 4500 give 3500.
    // It is set only here, so a later change to the public endTime leaves elapse unchanged.
    this.elapse = (paramLong3 - paramLong2);
    this.errMsg = paramString;
  }

  public final int getNetworkType()
  {
    return this.networkType;
  }

  public final int getRetCode()
  {
    return this.retCode;
  }

  public final long getFileSize()
  {
    return this.fileSize;
  }

  public final long getElapse()
  {
    return this.elapse;
  }

  private String getErrMsg()
  {
    return this.errMsg;
  }

  private long getStartTime()
  {
    return this.startTime;
  }

  public final long getEndTime()
  {
    return this.endTime;
  }

  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("networkType = ");
    // Codes 1, 2 and 3 print WIFI, 2G and 3G. Any other value, including the default 0, prints a
    // fallback label.
    switch (this.networkType)
    {
    case 1:
      localStringBuilder.append("WIFI");
      break;
    case 2:
      localStringBuilder.append("2G");
      break;
    case 3:
      localStringBuilder.append("3G");
      break;
    default:
      localStringBuilder.append("未知");
    }
    return localStringBuilder.append(" retCode = ").append(this.retCode).append(" fileSize = ").append(this.fileSize).append(" elapse = ").append(this.elapse).append(" errMsg = ").append(this.errMsg).toString();
  }

  public static String getReportUrl(int paramInt)
  {
    if (paramInt == 0)
      return "http://upload-stats.example/photo?op=upload";
    if (paramInt == 1)
      return "http://upload-stats.example/photo?op=down";
    // Any code other than 0 or 1 yields an empty string.
    return "";
  }
}
