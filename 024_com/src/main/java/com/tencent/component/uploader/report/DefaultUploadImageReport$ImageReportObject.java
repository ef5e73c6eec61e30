/*
 * Builds one upload report as a single JSON object: terminal label, measured delay, file size,
 * network type, error code, the logged-in user's uin and end time in seconds.
 */
package com.tencent.component.uploader.report;

import com.syteria.business.datamodel.LoginData;

public class DefaultUploadImageReport$ImageReportObject extends ReportObject
{
  private DefaultUploadImageReport$ImageReportObject(int networkType, int retCode, long fileSize, long startTime, long endTime, String errMsg)
  {
    super(networkType, retCode, fileSize, startTime, endTime, errMsg);
  }

  /**
   * Appends to the caller's buffer and returns that buffer's whole content, so any text already in
   * it comes back too; an endTime of 1500000 is written as 1500.
   */
  public final String toJson(StringBuffer buffer)
  {
    buffer.append("{");
    buffer.append("\"terminal\":\"").append(ReportObject.REPORT_TERMINAL).append("\",");
    buffer.append("\"delay\":").append(this.elapse).append(",");
    buffer.append("\"size\":").append(this.fileSize).append(",");
    buffer.append("\"network\":").append(this.networkType).append(",");
    buffer.append("\"errcode\":").append(this.retCode).append(",");
    buffer.append("\"uin\":").append(LoginData.getInstance().getUin()).append(",");
    buffer.append("\"time\":").append(this.endTime / 1000L);
    buffer.append("}");
    return buffer.toString();
  }
}
