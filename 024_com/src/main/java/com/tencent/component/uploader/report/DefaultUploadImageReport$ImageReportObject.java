/*
 * Upload-image report record that adds JSON output to the shared report fields. toJson appends one
 * object to the caller's buffer holding the terminal label, delay, size, network, error code, the
 * value of LoginData.getInstance().getUin() and the end time. It then returns the buffer's whole
 * content, including anything the buffer already held.
 */
package com.tencent.component.uploader.report;

import com.syteria.business.datamodel.LoginData;

public class DefaultUploadImageReport$ImageReportObject extends ReportObject
{
  private DefaultUploadImageReport$ImageReportObject(int paramInt1, int paramInt2, long paramLong1, long paramLong2, long paramLong3, String paramString)
  {
    super(paramInt1, paramInt2, paramLong1, paramLong2, paramLong3, paramString);
  }

  public final String toJson(StringBuffer paramStringBuffer)
  {
    paramStringBuffer.append("{");
    paramStringBuffer.append("\"terminal\":\"").append(ReportObject.REPORT_TERMINAL).append("\",");
    paramStringBuffer.append("\"delay\":").append(this.elapse).append(",");
    paramStringBuffer.append("\"size\":").append(this.fileSize).append(",");
    paramStringBuffer.append("\"network\":").append(this.networkType).append(",");
    paramStringBuffer.append("\"errcode\":").append(this.retCode).append(",");
    paramStringBuffer.append("\"uin\":").append(LoginData.getInstance().getUin()).append(",");
    // endTime is divided by 1000 with integer division, so 12345 becomes 12 and the remainder is
    // dropped.
    paramStringBuffer.append("\"time\":").append(this.endTime / 1000L);
    paramStringBuffer.append("}");
    return paramStringBuffer.toString();
  }
}
