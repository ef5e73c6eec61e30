/*
 * Keeps one lazily created logger for upload timing, backed by a PrintWriter on QZonePicResult.dat
 * under the upload-success log dir. logPerformance returns at once unless T.isIsDebug() is true.
 * Otherwise it passes one timestamped line and this instance to an UploadPerformanceTask on a
 * single-thread executor, which runs tasks in submission order.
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

import unnamed.UploadPerformanceTask;

public class UploadPerformanceTool
{
  public static final boolean PERFORMANCE_TEST = true;
  private static volatile UploadPerformanceTool instance;
  private static Object lock = new Object();
  private File logFile;
  public PrintWriter writer;
  private ExecutorService executor;

  /**
   * Failures creating the dir, file or writer are swallowed, leaving writer null.
   */
  private UploadPerformanceTool()
  {
    try
    {
      ToolUtils.checkFileDir(AppConstants.FILE_DIR_UPLOAD_IMAGE_SUCCESS_LOG);
      this.logFile = new File(AppConstants.FILE_DIR_UPLOAD_IMAGE_SUCCESS_LOG + "QZonePicResult.dat");
      if (!this.logFile.exists())
        this.logFile.createNewFile();
      // The existing file is truncated when the writer is opened.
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
  public static UploadPerformanceTool get()
  {
    if (instance == null)
      synchronized (lock)
      {
        if (instance == null)
          instance = new UploadPerformanceTool();
      }
    return instance;
  }

  public final void logPerformance(String tag, String message, long elapsed, long sendTime, long group)
  {
    if (!T.isIsDebug())
      return;
    try
    {
      Calendar calendar = Calendar.getInstance();
      StringBuilder builder = new StringBuilder(calendar.getTime().toLocaleString());
      // Example: "<time> : group=3:upload : ok : 120ms:send time=80ms".
      builder.append(" : group=" + group + ":").append(tag).append(" : ").append(message).append(" : ").append(elapsed).append("ms").append(":send time=").append(sendTime).append("ms");
      this.executor.submit(new UploadPerformanceTask(this, builder));
    }
    catch (Exception e)
    {
    }
  }
}
