/*
 * Deferred task that builds a log message from a tag, a throwable, text and three flags through
 * ReportManager2. It then hands the throwable and that message to CrashReport as a caught
 * exception.
 */
package com.tencent.mobileqq.wlx.report;

import com.tencent.feedback.eup.CrashReport;

class CatchReportTask
  implements Runnable
{
  final boolean logToConsole;
  final String message;
  final boolean printStack;
  final String tag;
  final Throwable error;
  final ReportManager2 outer;
  final boolean uploadLog;

  CatchReportTask(ReportManager2 paramReportManager2, String paramString1, Throwable paramThrowable, String paramString2, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    this.outer = paramReportManager2;
    this.tag = paramString1;
    this.error = paramThrowable;
    this.message = paramString2;
    this.printStack = paramBoolean1;
    this.logToConsole = paramBoolean2;
    this.uploadLog = paramBoolean3;
  }

  @Override
  public void run()
  {
    String str = ReportManager2.accessBuildLogMessage(this.tag, this.error, this.message, this.printStack, this.logToConsole, this.uploadLog);
    // A new Thread object is passed only as the thread argument; it is never started, so nothing
    // runs on it.
    CrashReport.handleCatchException(new Thread(), this.error, str, null);
  }
}
