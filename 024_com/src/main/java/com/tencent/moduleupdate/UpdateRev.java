/*
 * Downloads each module queued in the list info on a background thread, checks it against its
 * expected MD5, extracts it into a directory named after the module file and version, and records
 * the result in the load configuration. ThreadProc starts the worker that runs sendAndRecv, which
 * takes the head of the update list, calls DownloadFile, checkMD5 and UnzipFile in that order, and
 * removes the head once the module succeeds or finally fails. DownloadFile leaves the size and
 * speed in fields that sendAndRecv then reads for the config update and the success report.
 * SetClose sets a volatile flag that the loop checks before it starts each module.
 */
package com.tencent.moduleupdate;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UpdateRev
{
  private static final String FILENAME = "UpdateRev.java";
  /**
   * Created by ThreadProc; it runs sendAndRecv.
   */
  public Thread thread;
  /**
   * Its update module list works as a queue: only the element at index 0 is processed, and it is
   * removed once it is finished or given up.
   */
  ListInfo mListInfo;
  public Object mLockRevThread;
  /**
   * Volatile because SetClose writes it from another thread. The loop reads it only between
   * modules, so a module already in progress still finishes.
   */
  volatile boolean isClose;
  /**
   * Bytes per millisecond of the last download, which the log labels KB/S. It is sent only with
   * the success report.
   */
  private int downloadSpeed;
  /**
   * Set by DownloadFile from Content-Length or from the saved file's length, then stored in the
   * config by sendAndRecv.
   */
  private int g_moduleFileSize;
  private LoadConfig mLoadConfig;
  private ReportInfo mReportInfo;
  /**
   * Opened for each download and closed in DownloadFile's finally block.
   */
  private RandomAccessFile oSavedFile;

  public UpdateRev(LoadConfig loadConfig, ListInfo listInfo)
  {
    this.mListInfo = listInfo;
    this.mLockRevThread = new Object();
    this.isClose = false;
    this.downloadSpeed = 0;
    this.g_moduleFileSize = 0;
    this.mReportInfo = ReportInfoFactory.getReportInfo();
    this.mLoadConfig = loadConfig;
    this.oSavedFile = null;
  }

  /**
   * Returns true only when the file's MD5, written in hex, equals expectedMd5 ignoring case. An
   * empty argument, an empty file or any exception gives false.
   */
  private boolean checkMD5(String filePath, String expectedMd5)
  {
    BufferedInputStream bufferedStream = null;
    boolean matched = false;
    FileInputStream fileStream = null;
    ByteArrayOutputStream outputStream = null;
    if ((TextUtils.isEmpty(filePath)) || (TextUtils.isEmpty(expectedMd5)))
      return false;
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      File file = new File(filePath);
      fileStream = new FileInputStream(file);
      bufferedStream = new BufferedInputStream(fileStream);
      outputStream = new ByteArrayOutputStream();
      // An empty file counts as a mismatch without being hashed.
      if (bufferedStream.available() <= 0)
        return false;
      // The buffer size comes from available() when the stream is opened, and the whole buffer is
      // then hashed in one update.
      byte[] buffer = new byte[bufferedStream.available()];
      while (true)
      {
        int read = bufferedStream.read(buffer, 0, buffer.length);
        if (read == -1)
          break;
      }
      digest.update(buffer);
      String hex = "";
      byte[] digestBytes = digest.digest();
      int length = digestBytes.length;
      // Each byte becomes two uppercase hex digits, so the 16-byte MD5 gives 32 characters. A byte
      // of -1 formats as "FF" and 10 as "0A".
      for (int index = 0; index < length; index++)
        hex = hex + String.format("%02X", new Object[] { Byte.valueOf(digestBytes[index]) });
      // Ignoring case lets a lowercase expected digest match the uppercase hex built above.
      matched = hex.equalsIgnoreCase(expectedMd5);
      return matched;
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (IOException e)
    {
      // read failures count as a mismatch
      return false;
    }
    catch (Throwable e)
    {
      return false;
    }
    finally
    {
      // Each stream is closed in its own try, so a failed close does not skip the others.
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (bufferedStream != null)
      {
        try
        {
          bufferedStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (fileStream != null)
      {
        try
        {
          fileStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  private String GetHostName(String url)
  {
    if (TextUtils.isEmpty(url))
      return "";
    String[] parts = url.split("/");
    if (url.startsWith("http://"))
    {
      if (parts.length >= 3)
        return parts[2];
    }
    else
    {
      if (parts.length >= 1)
        return parts[0];
      return "";
    }
    return "";
  }

  /**
   * Extracts the archive into zipPath + "_" + version and replaces any directory already there.
   * Returns 0 on success and also for empty arguments. Returns 28672 when opening the archive or
   * preparing the directory throws, 273 when mkdir fails, and 28677 for any failure during
   * extraction.
   */
  private int UnzipFile(String zipPath, String version)
  {
    ZipInputStream zipStream = null;
    BufferedInputStream bufferedInput = null;
    FileOutputStream fileOutput = null;
    BufferedOutputStream bufferedOutput = null;
    if ((TextUtils.isEmpty(zipPath)) || (TextUtils.isEmpty(version)))
      return 0;
    try
    {
      String unzipDir;
      boolean created;
      try
      {
        zipStream = new ZipInputStream(new FileInputStream(zipPath));
        bufferedInput = new BufferedInputStream(zipStream);
        // For example, "/data/mod" with version "1.2" extracts into "/data/mod_1.2".
        unzipDir = zipPath + "_" + version;
        File dir = new File(unzipDir);
        if (dir.exists() && dir.isDirectory())
          FileOperat.deleteDirectory(unzipDir);
        // mkdir creates a single level, so this needs the archive's own directory to exist.
        created = new File(unzipDir).mkdir();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return 28672;
      }
      if (!created)
        return 273;
      try
      {
        long startTime = System.currentTimeMillis();
        while (true)
        {
          // bufferedInput wraps zipStream, so each read loop below stops at the end of the current
          // entry.
          ZipEntry entry = zipStream.getNextEntry();
          // extraction stops at the end of the archive; directory entries are created
          if (entry == null)
            break;
          File entryFile = new File(unzipDir, entry.getName());
          // reject entries that would be written outside the target directory
          if (!entryFile.getCanonicalPath().startsWith(new File(unzipDir).getCanonicalPath() + File.separator))
            throw new IOException("Invalid zip entry: " + entry.getName());
          if (entry.isDirectory())
          {
            entryFile.mkdirs();
            continue;
          }
          // A file entry opens directly under the target directory. Its parent directories exist
          // only if earlier directory entries created them; if the open fails, extraction ends
          // with 28677.
          fileOutput = new FileOutputStream(entryFile);
          bufferedOutput = new BufferedOutputStream(fileOutput);
          byte[] buffer = new byte[102400];
          while (true)
          {
            int read = bufferedInput.read(buffer, 0, 102400);
            if (read == -1)
              break;
            bufferedOutput.write(buffer, 0, read);
          }
          bufferedOutput.flush();
          bufferedOutput.close();
        }
        String message = "UnzipFile(): 耗费时间： " + (System.currentTimeMillis() - startTime) + " ms。解压成功！ moduleName:" + zipPath;
        Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", message);
        return 0;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return 28677;
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return 28677;
      }
    }
    finally
    {
      if (zipStream != null)
      {
        try
        {
          zipStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (bufferedInput != null)
      {
        try
        {
          bufferedInput.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (fileOutput != null)
      {
        try
        {
          fileOutput.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (bufferedOutput != null)
      {
        try
        {
          bufferedOutput.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Only stops the loop before the next module starts; a download already running is not
   * interrupted.
   */
  public void SetClose()
  {
    this.isClose = true;
  }

  /**
   * Returns right after starting the named worker thread; the update loop then runs on that
   * thread.
   */
  public void ThreadProc()
  {
    this.thread = new Thread(new Runnable()
    {
      public void run()
      {
        UpdateRev.this.sendAndRecv();
      }
    });
    if (this.thread == null)
    {
      this.mReportInfo.Report(12288, 2, 1, 0, "", "", "", 0);
      Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "thread create failed");
      return;
    }
    this.thread.setName("TVK_UpdateRev_ThreadProc");
    this.thread.start();
  }

  /**
   * Runs until the list is empty or SetClose is called. Every failure path reports a code with a
   * step number (5, 6, 7 or 8), drops the head and moves on. The one exception is a failed
   * download, which keeps the head for retries.
   */
  final void sendAndRecv()
  {
    if (this.mListInfo.getUpdateModuleList().isEmpty())
      return;
    // Declared outside the loop because a failed download keeps the same head, so the count
    // carries over into its next iteration.
    int retryCount = 0;
    while (!this.isClose && this.mListInfo.getUpdateModuleList().size() > 0)
    {
      String moduleName = "";
      String oldVersion = "";
      String newVersion = "";
      try
      {
        UpdateMode updateMode = (UpdateMode)this.mListInfo.getUpdateModuleList().get(0);
        // A null head ends the whole loop and leaves the list unchanged.
        if (updateMode == null)
          return;
        String updateUrl = updateMode.getUpdateUrl();
        moduleName = updateMode.getModuleNameString();
        // oldVersion stays empty for a module that has no local record yet.
        LocalInfoRecord localInfoRecord = (LocalInfoRecord)this.mLoadConfig.getLocalInfoRecordMap().get(updateMode.getModuleNameString());
        if (localInfoRecord != null)
          oldVersion = localInfoRecord.getModuleVersionString();
        else
          oldVersion = "";
        newVersion = updateMode.getModuleVersionString();
        if (TextUtils.isEmpty(GetHostName(updateUrl)))
        {
          this.mReportInfo.Report(270, 1, 5, 0, oldVersion, newVersion, moduleName, 0);
          if (this.mListInfo.getUpdateModuleList().size() > 0)
            this.mListInfo.getUpdateModuleList().remove(0);
          Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "sendAndRecv(): url request failed, erro:270");
          continue;
        }
        // The module name is appended to the storage path with no separator added.
        String filePath = this.mLoadConfig.getLocalInfo().getFileStoragePathString() + updateMode.getModuleNameString();
        // Any stale file is removed first, which lets DownloadFile's "rw" file start out empty.
        int deleteResult = FileOperat.deleteFile(filePath);
        if (deleteResult != 0)
        {
          this.mReportInfo.Report(deleteResult, 2, 5, 0, oldVersion, newVersion, moduleName, 0);
          if (this.mListInfo.getUpdateModuleList().size() > 0)
            this.mListInfo.getUpdateModuleList().remove(0);
          Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "sendAndRecv(): delete old file failed, erro:" + deleteResult);
          continue;
        }
        int downloadResult = DownloadFile(updateUrl, filePath);
        if (downloadResult == 0)
        {
          // Reset so the next module gets its own full set of attempts.
          retryCount = 0;
          if (!checkMD5(filePath, updateMode.getModuleMD5String()))
          {
            FileOperat.deleteFile(filePath);
            this.mReportInfo.Report(279, 2, 6, 0, oldVersion, newVersion, moduleName, 0);
            if (this.mListInfo.getUpdateModuleList().size() > 0)
              this.mListInfo.getUpdateModuleList().remove(0);
            Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "sendAndRecv(): check md5 failed, erro:" + downloadResult);
            continue;
          }
          // a failed unzip is tried once more before giving up
          if (0 != UnzipFile(filePath, updateMode.getModuleVersionString()))
          {
            // If the second attempt fails too, both the archive and the partial directory are
            // removed before the failure is reported.
            int unzipResult = UnzipFile(filePath, updateMode.getModuleVersionString());
            if (unzipResult != 0)
            {
              FileOperat.deleteFile(filePath);
              FileOperat.deleteDirectory(filePath + "_" + updateMode.getModuleVersionString());
              this.mReportInfo.Report(unzipResult, 2, 7, 0, oldVersion, newVersion, moduleName, 0);
              if (this.mListInfo.getUpdateModuleList().size() > 0)
                this.mListInfo.getUpdateModuleList().remove(0);
              Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "sendAndRecv(): unzip file failed, erro:" + unzipResult);
              continue;
            }
          }
          // Only the archive is deleted here; the extracted directory stays as the installed
          // module.
          int deleteNewResult = FileOperat.deleteFile(filePath);
          if (deleteNewResult != 0)
          {
            this.mReportInfo.Report(deleteNewResult, 2, 7, 0, oldVersion, newVersion, moduleName, 0);
            if (this.mListInfo.getUpdateModuleList().size() > 0)
              this.mListInfo.getUpdateModuleList().remove(0);
            Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "sendAndRecv(): delete new module file failed, erro:" + deleteNewResult);
            continue;
          }
          // Stores the size DownloadFile measured together with the new version and MD5.
          int configResult = this.mLoadConfig.UpdateConfigFileInfo(updateMode.getModuleNameString(), this.g_moduleFileSize, updateMode.getModuleVersionString(), updateMode.getModuleMD5String());
          if (configResult != 0)
          {
            FileOperat.deleteFile(filePath);
            FileOperat.deleteDirectory(filePath + "_" + updateMode.getModuleVersionString());
            this.mReportInfo.Report(configResult, 2, 8, 0, oldVersion, newVersion, moduleName, 0);
            if (this.mListInfo.getUpdateModuleList().size() > 0)
              this.mListInfo.getUpdateModuleList().remove(0);
            Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "sendAndRecv(): update config file failed, erro:" + configResult);
            continue;
          }
          // The head is removed only after every step has succeeded; the report then carries the
          // measured speed.
          if (this.mListInfo.getUpdateModuleList().size() > 0)
            this.mListInfo.getUpdateModuleList().remove(0);
          this.mReportInfo.Report(16386, 2, 5, 0, oldVersion, newVersion, moduleName, this.downloadSpeed);
          FileOperat.delFilesByPath(this.mLoadConfig.getLocalInfo().getFileStoragePathString(), updateMode.getModuleNameString(), updateMode.getModuleVersionString(), 432000000L);
          String message = "sendAndRecv(): 模块更新成功. moduleName:" + updateMode.getModuleNameString() + ", moduleVersion:" + updateMode.getModuleVersionString();
          Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", message);
          continue;
        }
        // The partial file is removed while the module stays at the head, so the next iteration
        // downloads it again.
        FileOperat.deleteFile(filePath);
        // the same module is downloaded again until more than three attempts have failed
        retryCount++;
        // Counts failed downloads: failures 1 to 3 retry, and the fourth, after three retries,
        // gives up and reports.
        if (retryCount <= 3)
          continue;
        retryCount = 0;
        // Code 277, the one DownloadFile returns after an exception, is reported with 2 in the
        // second argument; empty-argument and HTTP status codes are reported with 1.
        if (downloadResult == 277)
          this.mReportInfo.Report(downloadResult, 2, 5, 0, oldVersion, newVersion, moduleName, 0);
        else
          this.mReportInfo.Report(downloadResult, 1, 5, 0, oldVersion, newVersion, moduleName, 0);
        if (this.mListInfo.getUpdateModuleList().size() > 0)
          this.mListInfo.getUpdateModuleList().remove(0);
        Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "sendAndRecv(): download file failed, erro:" + downloadResult);
      }
      catch (Throwable e)
      {
        // Any unexpected error drops the current module, reports 513, and lets the loop go on to
        // the next module.
        if (this.mListInfo.getUpdateModuleList().size() > 0)
          this.mListInfo.getUpdateModuleList().remove(0);
        this.mReportInfo.Report(513, 2, 5, 0, oldVersion, newVersion, moduleName, 0);
        Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", "sendAndRecv(): 下载流程未知错误, error:" + e.toString());
      }
    }
  }

  /**
   * Returns 0 after saving the body, or 2 for an empty argument. Status 302 gives 4101 and is
   * checked before other 3xx (4102); 404 gives 4103 before other 4xx (4104); 500 to 598 give 4105.
   * Exceptions delete the file and give 277.
   */
  private int DownloadFile(String url, String savePath)
  {
    if ((TextUtils.isEmpty(url)) || (TextUtils.isEmpty(savePath)))
      return 2;
    InputStream inputStream = null;
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      if (connection == null)
        return 4097;
      int responseCode = connection.getResponseCode();
      if (302 == responseCode)
        return 4101;
      if ((responseCode >= 300) && (responseCode < 400))
        return 4102;
      if (responseCode == 404)
        return 4103;
      if ((responseCode >= 400) && (responseCode < 500))
        return 4104;
      if ((responseCode >= 500) && (responseCode < 599))
        return 4105;
      // Reset so the size of the previous module is not carried over.
      this.g_moduleFileSize = 0;
      // Starts at 1 because HttpURLConnection gives a null key at index 0 for the status line, and
      // a null key is what ends this loop.
      int headerIndex = 1;
      while (true)
      {
        String headerKey = connection.getHeaderFieldKey(headerIndex);
        if (headerKey == null)
          break;
        // The match is case sensitive; a header spelled differently leaves the size at 0, and the
        // file length is used later. A non-numeric value throws and ends in 277.
        if (headerKey.equals("Content-Length"))
        {
          this.g_moduleFileSize = Integer.parseInt(connection.getHeaderField(headerKey));
          break;
        }
        headerIndex++;
      }
      this.oSavedFile = new RandomAccessFile(savePath, "rw");
      inputStream = connection.getInputStream();
      if (inputStream == null)
        return 4112;
      byte[] buffer = new byte[10240];
      long startTime = System.currentTimeMillis();
      while (true)
      {
        int read = inputStream.read(buffer, 0, 10240);
        if (read <= -1)
          break;
        this.oSavedFile.write(buffer, 0, read);
      }
      long endTime = System.currentTimeMillis();
      // without a Content-Length header the size is taken from the saved file
      if (this.g_moduleFileSize == 0)
      {
        File file = new File(savePath);
        if (file.isFile() && file.exists())
          this.g_moduleFileSize = (int)file.length();
      }
      // Skipped when the transfer took under 1 ms, to avoid dividing by zero. For example,
      // 2,048,000 bytes in 1000 ms gives 2048.
      if (0L != endTime - startTime)
        this.downloadSpeed = (int)(this.g_moduleFileSize / (endTime - startTime));
      String message = "DownloadFile(): 耗费时间：" + (endTime - startTime) + "ms。下载速度：" + this.downloadSpeed + "KB/S。url:" + url;
      Logger.log("UpdateRev.java", 0, 40, "MediaPlayerMgr.ModuleUpdate", message);
      connection.disconnect();
      return 0;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      FileOperat.deleteFile(savePath);
      return 277;
    }
    catch (Throwable e)
    {
      FileOperat.deleteFile(savePath);
      return 277;
    }
    finally
    {
      // The file, stream and connection are released whether the method returns normally or
      // through an error code.
      if (this.oSavedFile != null)
      {
        try
        {
          this.oSavedFile.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      if (connection != null)
        connection.disconnect();
    }
  }
}
