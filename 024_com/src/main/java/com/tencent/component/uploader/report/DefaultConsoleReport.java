/*
 * Logs every transfer report and the end of each batch at error level, tagged with this class's
 * full name, and keeps nothing.
 */
package com.tencent.component.uploader.report;

import com.syteria.component.util.QZLog;

public class DefaultConsoleReport implements OnReportCallback
{
  private static final String TAG = DefaultConsoleReport.class.getName();

  @Override
  public final void onReport(ReportObject paramReportObject)
  {
    QZLog.e(TAG, paramReportObject.toString());
  }

  @Override
  public final void onBatchComplete()
  {
    QZLog.e(TAG, "batch uplate complate");
  }
}
