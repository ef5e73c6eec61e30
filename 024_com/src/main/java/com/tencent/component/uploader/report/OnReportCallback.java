/*
 * Receiver for transfer reports: onReport takes each record and onBatchComplete marks the end of a
 * batch.
 */
package com.tencent.component.uploader.report;

public abstract interface OnReportCallback
{
  public abstract void onReport(ReportObject paramReportObject);

  public abstract void onBatchComplete();
}
