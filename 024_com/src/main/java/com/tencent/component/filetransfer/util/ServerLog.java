/*
 * Keeps one lazily created logger for server traffic. It opens a PrintWriter on
 * QzoneProxyserver.dat under the server log dir. logReceive and logSend do nothing unless
 * T.isIsDebug() is true. Otherwise each builds one timestamped line and hands it, with this
 * instance, to a ServerLogTask. The tasks run on a single-thread executor, so they run one at a
 * time in submission order, off the caller's thread.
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

import unnamed.ServerLogTask;

public class ServerLog
{
  public static final boolean PERFORMANCE_TEST = true;
  private static volatile ServerLog instance;
  private static Object lock = new Object();
  private File logFile;
  public PrintWriter writer;
  private ExecutorService executor;

  /**
   * Any failure while making the directory or file is swallowed, leaving writer null; the executor
   * is still created.
   */
  private ServerLog()
  {
    try
    {
      ToolUtils.checkFileDir(AppConstants.FILE_DIR_SERVER_LOG);
      this.logFile = new File(AppConstants.FILE_DIR_SERVER_LOG + "QzoneProxyserver.dat");
      if (!this.logFile.exists())
        this.logFile.createNewFile();
      // PrintWriter(File) truncates the file, so each new instance starts an empty log.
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
  public static ServerLog get()
  {
    if (instance == null)
      synchronized (lock)
      {
        if (instance == null)
          instance = new ServerLog();
      }
    return instance;
  }

  private PrintWriter getWriter()
  {
    return this.writer;
  }

  public final void logReceive(String fileName, int offset, int sessionId, String errReason, int code, long group)
  {
    if (!T.isIsDebug())
      return;
    Calendar calendar = Calendar.getInstance();
    StringBuilder builder = new StringBuilder(calendar.getTime().toLocaleString());
    builder.append(":receive server");
    // Example line: "<time>:receive server : file name=a.jpg:group=3 :
    // session=7:offset=0:errReason=null:code=0".
    builder.append(" : file name=").append(fileName).append(":group=" + group + " : session=" + sessionId).append(":offset=" + offset).append(":errReason=" + errReason).append(":code=" + code);
    this.executor.submit(new ServerLogTask(this, builder));
  }

  /**
   * Unlike logReceive, exceptions here, such as a rejected submit, are swallowed.
   */
  public final void logSend(String fileName, int sessionId, int sliceIndex, long fromPos, long dataSize, long fileSize, int realDataSize, long group)
  {
    if (!T.isIsDebug())
      return;
    try
    {
      Calendar calendar = Calendar.getInstance();
      StringBuilder builder = new StringBuilder(calendar.getTime().toLocaleString());
      builder.append(":send server");
      builder.append(" : file name=").append(fileName).append(" : group=" + group + ":").append("slice index=" + sliceIndex + ",session=" + sessionId).append(":dataSize=" + dataSize + "Byte:fileSize=" + fileSize + ":realDataSize=" + realDataSize).append(":fromPos=" + fromPos);
      this.executor.submit(new ServerLogTask(this, builder));
    }
    catch (Exception e)
    {
    }
  }
}
