/*
 * Holds one transfer measurement. Elapsed time is derived once in the constructor, toString gives
 * a readable summary, and getReportUrl maps OP_UP and OP_DOWN to their report addresses.
 */
package com.tencent.component.uploader.report;

public class ReportObject
{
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

  public ReportObject(int networkType, int retCode, long fileSize, long startTime, long endTime, String errMsg)
  {
    this.networkType = networkType;
    this.retCode = retCode;
    this.fileSize = fileSize;
    this.startTime = startTime;
    this.endTime = endTime;
    // Fixed at construction, e.g. start 1000 and end 4500 give 3500; later changes to endTime do
    // not update it.
    this.elapse = (endTime - startTime);
    this.errMsg = errMsg;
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
    StringBuilder builder = new StringBuilder();
    builder.append("networkType = ");
    // Only codes 1 to 3 get a named label; 0 and every other value fall to the default text.
    switch (this.networkType)
    {
    case 1:
      builder.append("WIFI");
      break;
    case 2:
      builder.append("2G");
      break;
    case 3:
      builder.append("3G");
      break;
    default:
      builder.append("未知");
    }
    // A null errMsg is written as the text "null".
    return builder.append(" retCode = ").append(this.retCode).append(" fileSize = ").append(this.fileSize).append(" elapse = ").append(this.elapse).append(" errMsg = ").append(this.errMsg).toString();
  }

  public static String getReportUrl(int op)
  {
    if (op == 0)
      return "http://upload-stats.example/photo?op=upload";
    if (op == 1)
      return "http://upload-stats.example/photo?op=down";
    // Any op other than 0 or 1 yields an empty string.
    return "";
  }
}
