package com.tencent.biz.pubaccount.readinjoy.capture;

import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.common.ThirdVidoeManager;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.OldHttpEngine;
import com.tencent.mobileqq.utils.httputils.HttpCommunicator;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorFlowCount;
import com.tencent.qqprotect.singleupdate.MD5FileUtil;

import java.io.File;
import java.io.IOException;

import unnamed.DownloadCallback;
import unnamed.FlowCountListener;
import unnamed.VideoUrlCallback;

/**
 * Gets a video by vid into the app's video cache, reusing a cached copy when one exists.
 * download() reports an existing localPath as an immediate success; otherwise it asks
 * ThirdVidoeManager for the play URL through a VideoUrlCallback. The static accessors,
 * startDownload included, give helper objects built with this instance access to its private
 * fields and let them start the HTTP request to targetPath. Results reach the caller through
 * VideoDownloadCallback.
 */
public class ReadInJoyVideoDownloadManager
{
  private String localPath;
  /**
   * Created up front, so the first download() cancels this unsent request instead of checking for
   * null.
   */
  private HttpNetReq httpReq = new HttpNetReq();
  private IHttpCommunicatorFlowCount flowCount = new FlowCountListener(this);
  private String vid;
  private ReadInJoyVideoDownloadManager$VideoDownloadCallback callback;
  private String cacheDir;
  private String targetPath;
  private OldHttpEngine httpEngine;
  
  public static ReadInJoyVideoDownloadManager$VideoDownloadCallback getCallback(ReadInJoyVideoDownloadManager manager)
  {
    return manager.callback;
  }
  
  public static String getTargetPath(ReadInJoyVideoDownloadManager manager)
  {
    return manager.targetPath;
  }
  
  public static String setLocalPath(ReadInJoyVideoDownloadManager manager, String localPath)
  {
    manager.localPath = localPath;
    return localPath;
  }
  
  public static void startDownload(ReadInJoyVideoDownloadManager manager, String url)
  {
    manager.downloadFromUrl(url);
  }
  
  public static String getLocalPath(ReadInJoyVideoDownloadManager manager)
  {
    return manager.localPath;
  }
  
  public static String getVid(ReadInJoyVideoDownloadManager manager)
  {
    return manager.vid;
  }
  
  /**
   * targetPath is cacheDir with vid appended directly, for example cacheDir + "abc" for vid "abc".
   * The communicator starts here and the cache directory is created if it is missing.
   */
  public ReadInJoyVideoDownloadManager(String vid, ReadInJoyVideoDownloadManager$VideoDownloadCallback callback)
  {
    this.vid = vid;
    this.callback = callback;
    this.cacheDir = AppConstants.VIDEO_CACHE_DIR;
    this.targetPath = (this.cacheDir + this.vid);
    HttpCommunicator communicator = new HttpCommunicator(this.flowCount, 128);
    communicator.start();
    this.httpEngine = new OldHttpEngine(communicator, true);
    File dir = new File(this.cacheDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }
  }
  
  // cached files are named "<vid>_<md5>"; a file whose md5 does not match is deleted
  public boolean hasValidCache()
  {
    if (!TextUtils.isEmpty(this.vid))
    {
      File dir = new File(this.cacheDir);
      if ((dir.exists()) && (dir.isDirectory()))
      {
        for (File file : dir.listFiles())
        {
          if (file.getName().contains(this.vid))
          {
            String[] parts = file.getName().split("_");
            if ((parts != null) && (parts.length == 2)) {
              try
              {
                String md5 = MD5FileUtil.getFileMd5(file);
                if ((!TextUtils.isEmpty(md5)) && (md5.equals(parts[1])))
                {
                  this.localPath = file.getAbsolutePath();
                  return true;
                }
              }
              catch (IOException e)
              {
                e.printStackTrace();
              }
            }
            file.delete();
            return false;
          }
        }
        return false;
      }
    }
    return false;
  }
  
  public void download()
  {
    // Cancels any earlier request so that two downloads never write to targetPath at the same
    // time.
    if (this.httpReq != null) {
      this.httpEngine.cancelReq(this.httpReq);
    }
    // A localPath set by hasValidCache or by the helpers that is still on disk is reported as
    // success with no network access.
    if ((!TextUtils.isEmpty(this.localPath)) && (new File(this.localPath).exists()))
    {
      if (this.callback != null) {
        this.callback.onDownloadResult(this.vid, this.localPath, true);
      }
      return;
    }
    ThirdVidoeManager.getInstance().requestVideoUrl(this.vid, "PubAccountArticleCenter.GetUrlByVid", new VideoUrlCallback(this));
  }
  
  /**
   * Builds a new request each time and keeps it in httpReq, so a later download() can cancel it.
   * Its DownloadCallback listener is bound to this instance, and the body is written to
   * targetPath.
   */
  private void downloadFromUrl(String url)
  {
    this.httpReq = new HttpNetReq();
    this.httpReq.listener = new DownloadCallback(this);
    this.httpReq.requestUrl = url;
    this.httpReq.requestType = 0;
    this.httpReq.outputPath = this.targetPath;
    this.httpEngine.sendReq(this.httpReq);
  }
}
