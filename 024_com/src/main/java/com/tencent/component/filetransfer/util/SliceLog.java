/*
 * Keeps one lazily created logger for slice resends, backed by a PrintWriter on QZoneSlice.dat
 * under the slice log dir. Entries are built only when T.isIsDebug() is true. Each timestamped
 * line goes, with this instance, to a SliceLogTask on a single-thread executor, so tasks run in
 * submission order.
 */
package com.tencent.component.filetransfer.util;

import com.tencent.qzone.app.AppConstants;
import com.tencent.utils.T;
import com.tencent.utils.ToolUtils;

import java.io.File;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.SliceLogTask;

public class SliceLog
{
  private static volatile SliceLog instance;
  private static Object lock = new Object();
  public static boolean PERFORMANCE_TEST = true;
  private File logFile;
  public PrintWriter writer;
  private ExecutorService executor;

  /**
   * Setup failures are swallowed and leave writer null; the executor is created regardless.
   */
  private SliceLog()
  {
    try
    {
      ToolUtils.checkFileDir(AppConstants.FILE_DIR_SLICE_LOG);
      this.logFile = new File(AppConstants.FILE_DIR_SLICE_LOG + "QZoneSlice.dat");
      if (!this.logFile.exists())
        this.logFile.createNewFile();
      // Opening the file this way truncates it, so earlier contents are lost each time the
      // singleton is built.
      this.writer = new PrintWriter(this.logFile);
    }
    catch (Exception e)
    {
    }
    this.executor = Executors.newFixedThreadPool(1);
  }

  /**
   * Double-checked lazy creation; instance is volatile, so no thread sees it half built.
   */
  public static SliceLog get()
  {
    if (instance == null)
      synchronized (lock)
      {
        if (instance == null)
          instance = new SliceLog();
      }
    return instance;
  }

  private PrintWriter getWriter()
  {
    return this.writer;
  }

  private void log(String message)
  {
    if (!T.isIsDebug())
      return;
    Calendar calendar = Calendar.getInstance();
    // The message is appended directly after the timestamp, with no separator.
    StringBuilder builder = new StringBuilder(calendar.getTime().toLocaleString()).append(message);
    this.executor.submit(new SliceLogTask(this, builder));
  }

  public final void logResend(String info, int sliceIndex, int retryTime, long group)
  {
    if (!T.isIsDebug())
      return;
    Calendar calendar = Calendar.getInstance();
    StringBuilder builder = new StringBuilder(calendar.getTime().toLocaleString());
    builder.append("reSend");
    // No separator precedes "retry time=", so it follows the slice index directly, e.g. "slice
    // index=4retry time=2".
    builder.append(" : group=" + group).append(info).append(" : ").append("slice index=" + sliceIndex).append("retry time=" + retryTime);
    this.executor.submit(new SliceLogTask(this, builder));
  }
}
