/*
 * Downloads zipped frame-animation resources by url into a cache folder, unpacks them and builds
 * one-shot AnimationDrawables from the numbered PNG frames. preDownLoad records each caller's
 * callback in taskRecord under the trimmed url and submits one background job per url. The job
 * reports success at once if the unpacked folder already holds files, and otherwise hands the url
 * to the shared Downloader with mPreDownloadListener. That listener unzips, deletes the zip and
 * fans the outcome out through the notify methods, which also remove the url from taskRecord so a
 * later request starts over. Both the zip and the unpacked folder are named from the url's last
 * path segment under getStoreRootDir.
 */
package com.jalnovik.module.pet.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.utils.ZipUtils;
import com.tencent.component.network.DownloaderFactory;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class WAFrameAniResManager
{
  private static final String PET_FRAME_ANI_RES_DIR = "PetFrameAni";
  /**
   * Per-frame duration in milliseconds; createFrameAniInstance uses the same value, 40, as a
   * literal.
   */
  private static final int QZONE_PET_FRAME_ANI_DEALY_MS = 40;
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile WAFrameAniResManager instance;
  private final String TAG = "WAFrameAniResManager";
  /**
   * Created lazily by getDownloader and stays null if the factory throws.
   */
  private Downloader mDownloader = null;
  /**
   * One listener serves every url; it routes each outcome by the url it receives, which is the
   * trimmed url passed to download.
   */
  protected Downloader.DownloadListener mPreDownloadListener = new Downloader.DownloadListener()
  {
    public void onDownloadCanceled(String url)
    {
      WAFrameAniResManager.this.notifyCallbackListCanceled(url);
    }

    @Override
    public void onDownloadFailed(String url, DownloadResult downloadResult)
    {
      QZLog.e("WAFrameAniResManager", "petcomment emotion download failed:" + url);
      // The partial zip is removed before callers hear of the failure, so a retry downloads into a
      // fresh file.
      WAFrameAniResManager.this.deleteZipFile(url);
      WAFrameAniResManager.this.notifyCallbackListFailed(url);
    }

    public void onDownloadProgress(String url, long totalSize, float progress)
    {
    }

    public void onDownloadSucceed(String url, DownloadResult downloadResult)
    {
      QZLog.d("WAFrameAniResManager", "download succsess:" + url);
      String zipPath = WAFrameAniResManager.this.getZipPathByUrl(url);
      try
      {
        boolean ret = WAFrameAniResManager.this.unzipFile(zipPath);
        // The zip is deleted whether or not unzipping worked; only the unpacked folder is kept.
        WAFrameAniResManager.this.deleteZipFile(url);
        if (ret)
        {
          QZLog.d("WAFrameAniResManager", "url zip file unzip to :" + WAFrameAniResManager.this.getUnZipFileDirPath(url));
          WAFrameAniResManager.this.notifyCallbackListSucceed(url);
          return;
        }
        QZLog.e("WAFrameAniResManager", "unzip failed:" + zipPath);
        WAFrameAniResManager.this.notifyCallbackListFailed(url);
        return;
      }
      catch (Exception ex)
      {
        WAFrameAniResManager.this.deleteZipFile(url);
        WAFrameAniResManager.this.notifyCallbackListFailed(url);
        QZLog.e("WAFrameAniResManager", "unzip exception\uff1a" + QZLog.getStackTraceString(ex));
      }
    }
  };
  /**
   * Maps a trimmed url to the callbacks waiting on it; a present key means a task for that url is
   * in flight. Access is guarded by synchronizing on the map itself.
   */
  private ConcurrentHashMap<String, ArrayList<OutSideDownLoadCallback>> taskRecord = new ConcurrentHashMap<>();

  private WAFrameAniResManager()
  {
  }

  public static WAFrameAniResManager getInstance()
  {
    if (instance == null)
    {
      synchronized (WAFrameAniResManager.class)
      {
        if (instance == null)
          instance = new WAFrameAniResManager();
      }
    }
    return instance;
  }

  private void deleteZipFile(String url)
  {
    try
    {
      // A null path, from an empty url or one ending in '/', leaves nothing to delete.
      String path = getZipPathByUrl(url);
      if (!TextUtils.isEmpty(path))
      {
        File zipFile = new File(path);
        if ((zipFile != null) && (zipFile.exists()) && (zipFile.isFile()))
        {
          zipFile.delete();
          QZLog.d("WAFrameAniResManager", "delete zip file : " + getZipPathByUrl(url));
        }
      }
      return;
    }
    catch (Exception e)
    {
      QZLog.e("WAFrameAniResManager", QZLog.getStackTraceString(e));
    }
  }

  // The unzipped resources live in a folder named after the zip file, without ".zip".
  private String getUnZipFileDirPath(String url)
  {
    if ((!TextUtils.isEmpty(url)) && (url.contains(".zip")))
    {
      String path = url.replace(".zip", "");
      int i = path.lastIndexOf('/');
      if ((i > -1) && (i < path.length() - 1))
        return getStoreRootDir() + path.substring(i + 1);
    }
    return null;
  }

  /**
   * Same last-segment rule without stripping ".zip", so the download lands at root + "cat.zip".
   */
  private String getZipPathByUrl(String url)
  {
    if (!TextUtils.isEmpty(url))
    {
      int i = url.lastIndexOf('/');
      if ((i > -1) && (i < url.length() - 1))
        return getStoreRootDir() + url.substring(i + 1);
    }
    return null;
  }

  /**
   * True only for an existing directory with at least one entry; otherwise the first failing check
   * is logged.
   */
  private boolean isDirExistAndHasFile(String dirPath)
  {
    File resDir = new File(dirPath);
    if ((resDir != null) && (resDir.exists()) && (resDir.isDirectory()) && (resDir.list() != null) && (resDir.list().length > 0))
      return true;
    if (resDir == null)
    {
      QZLog.e("WAFrameAniResManager", "resDir = null " + dirPath);
    }
    else if (!resDir.exists())
    {
      QZLog.e("WAFrameAniResManager", "resDir.exists() false " + dirPath);
    }
    else if (!resDir.isDirectory())
    {
      QZLog.e("WAFrameAniResManager", "resDir.isDirectory() false " + dirPath);
    }
    else if (resDir.list() == null)
    {
      QZLog.e("WAFrameAniResManager", "resDir.list() = null" + dirPath);
    }
    else if (resDir.list().length == 0)
    {
      QZLog.e("WAFrameAniResManager", "resDir.list().length == 0" + dirPath);
    }
    return false;
  }

  private void notifyCallbackListCanceled(String url)
  {
    // Callbacks run while the lock is held, so a concurrent preDownLoad for the same url waits
    // until they finish and the entry is removed.
    synchronized (this.taskRecord)
    {
      ArrayList<OutSideDownLoadCallback> callbackList = this.taskRecord.get(url);
      if ((callbackList == null) || (callbackList.size() == 0))
      {
        QZLog.e("WAFrameAniResManager", "callbacks is empty for url : " + url);
        // The entry is removed even when no callbacks are left, so the url can be requested again.
        this.taskRecord.remove(url);
        return;
      }
      for (OutSideDownLoadCallback outsideCallback : callbackList)
      {
        if (outsideCallback != null)
          outsideCallback.downloadCanceled(url);
      }
      this.taskRecord.remove(url);
    }
  }

  private void notifyCallbackListFailed(String url)
  {
    synchronized (this.taskRecord)
    {
      ArrayList<OutSideDownLoadCallback> callbackList = this.taskRecord.get(url);
      if ((callbackList == null) || (callbackList.size() == 0))
      {
        QZLog.e("WAFrameAniResManager", "callbacks is empty for url : " + url);
        this.taskRecord.remove(url);
        return;
      }
      for (OutSideDownLoadCallback outsideCallback : callbackList)
      {
        if (outsideCallback != null)
          outsideCallback.downloadFailed(url);
      }
      // Removing the url after notifying lets the next preDownLoad for it submit a new job.
      this.taskRecord.remove(url);
    }
  }

  private void notifyCallbackListSucceed(String url)
  {
    synchronized (this.taskRecord)
    {
      ArrayList<OutSideDownLoadCallback> callbackList = this.taskRecord.get(url);
      if ((callbackList == null) || (callbackList.size() == 0))
      {
        QZLog.e("WAFrameAniResManager", "callbacks is empty for url : " + url);
        this.taskRecord.remove(url);
        return;
      }
      for (OutSideDownLoadCallback outsideCallback : callbackList)
      {
        // Each caller gets the unpacked folder path that createFrameAniInstance reads from.
        if (outsideCallback != null)
          outsideCallback.downloadSucceed(url, getUnZipFileDirPath(url));
      }
      this.taskRecord.remove(url);
    }
  }

  /**
   * Synchronized on the manager so concurrent jobs share one lazily created downloader.
   */
  private synchronized Downloader getDownloader()
  {
    if (this.mDownloader != null)
      return this.mDownloader;
    try
    {
      this.mDownloader = DownloaderFactory.getInstance(WAEnvPolicy.g().getContext()).getCommonDownloader();
    }
    catch (Throwable e)
    {
      // On failure the field stays null and the job takes its failure path.
      e.printStackTrace();
    }
    return this.mDownloader;
  }

  public boolean checkHasLocalRes(String url)
  {
    if (!TextUtils.isEmpty(url))
    {
      String resDirPath = getUnZipFileDirPath(url);
      // Files left in the folder from an earlier unzip count as a valid local copy; the frames are
      // not checked.
      if ((!TextUtils.isEmpty(resDirPath)) && (isDirExistAndHasFile(resDirPath)))
      {
        QZLog.d("WAFrameAniResManager", "url local res at : " + resDirPath);
        return true;
      }
    }
    return false;
  }

  /**
   * Only files directly inside are deleted; subdirectories are kept. mkdir suffices because
   * getStoreRootDir already created the parent.
   */
  protected void createAndClearFile(File file)
  {
    if (!file.exists())
    {
      file.mkdir();
      return;
    }
    if (file.isDirectory())
    {
      File[] files = file.listFiles();
      if (files != null)
      {
        int i = 0;
        int j = files.length;
        while (i < j)
        {
          File localFile = files[i];
          if ((localFile != null) && (localFile.isFile()))
            localFile.delete();
          i += 1;
        }
      }
    }
    else
    {
      QZLog.e("WAFrameAniResManager", "target file is not directory !");
    }
  }

  // Frames are expected as 0.png, 1.png, ... in the unzipped folder.
  public AnimationDrawable createFrameAniInstance(String url)
  {
    File imageFolder = new File(getUnZipFileDirPath(url));
    if ((imageFolder != null) && (imageFolder.isDirectory()))
    {
      String[] imageFileNames = imageFolder.list();
      if ((imageFileNames != null) && (imageFileNames.length > 0))
      {
        int delayMs = 40;
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.setOneShot(true);
        // The entry count bounds the frame indices; with 0.png, 1.png and 3.png the count is 3,
        // frames 0 and 1 load, and the loop stops at the missing 2.png.
        int maxIndex = imageFileNames.length;
        int k = 0;
        while (k < maxIndex)
        {
          String fileName = String.valueOf(k) + ".png";
          File imageFile = new File(imageFolder, fileName);
          if ((imageFile == null) || (!imageFile.exists()) || (!imageFile.isFile()))
          {
            QZLog.e("WAFrameAniResManager", "create frame ani exception : maxindex : " + maxIndex + " not find file name : " + fileName);
            break;
          }
          BitmapFactory.Options opts = new BitmapFactory.Options();
          opts.inJustDecodeBounds = false;
          try
          {
            // This decode only checks that the file is readable; the frame itself comes from a
            // second decode of the same file below.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
            if (bitmap == null)
              break;
            drawable.addFrame(new BitmapDrawable(BitmapFactory.decodeFile(imageFile.getAbsolutePath())), delayMs);
            k += 1;
          }
          catch (OutOfMemoryError e)
          {
            QZLog.e("WAFrameAniResManager", "decode failed for OutOfMemoryError.");
            // Frames decoded before the error are kept, so a partial animation can still be
            // returned.
            break;
          }
        }
        // Null when not even frame 0 could be loaded.
        if (drawable.getNumberOfFrames() > 0)
          return drawable;
        return null;
      }
    }
    return null;
  }

  /**
   * Only files are deleted and the folder itself stays; once it is empty, checkHasLocalRes reports
   * false and the next preDownLoad downloads again.
   */
  public void deleteLocalFrameAniRes(String url)
  {
    String path = getUnZipFileDirPath(url);
    if (!TextUtils.isEmpty(path))
    {
      File dir = new File(path);
      if ((dir.exists()) && (dir.isDirectory()))
      {
        File[] files = dir.listFiles();
        if (files != null)
        {
          int i = 0;
          int j = files.length;
          while (i < j)
          {
            File localFile = files[i];
            if ((localFile != null) && (localFile.exists()) && (localFile.isFile()))
            {
              localFile.delete();
              QZLog.d("WAFrameAniResManager", "delete file : " + localFile.getAbsolutePath());
            }
            i += 1;
          }
        }
      }
    }
  }

  // Callbacks for the same url are collected; only the first request starts the download.
  public void preDownLoad(String urlStr, OutSideDownLoadCallback callback)
  {
    synchronized (this.taskRecord)
    {
      // The trimmed url is the key everywhere, so the download listener and notify methods must
      // receive this same trimmed string.
      final String url = urlStr.trim();
      QZLog.d("WAFrameAniResManager", "preDownLoad url : " + url + " callback " + callback);
      ArrayList<OutSideDownLoadCallback> existingList = this.taskRecord.get(url);
      if (existingList != null)
      {
        // A second request with the same callback object is not added again, so it is notified
        // once.
        if (!existingList.contains(callback))
          existingList.add(callback);
        return;
      }
      ArrayList<OutSideDownLoadCallback> callbackList = new ArrayList<>();
      if (callback != null)
        callbackList.add(callback);
      this.taskRecord.put(url, callbackList);
      // Runs at high priority off the caller's thread; every callback therefore arrives on a pool
      // or downloader thread.
      PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>()
      {
        public Object run(ThreadPool.JobContext jobContext)
        {
          if (WAFrameAniResManager.this.checkHasLocalRes(url))
          {
            // A cached folder skips the network and still clears the taskRecord entry.
            WAFrameAniResManager.this.notifyCallbackListSucceed(url);
            return null;
          }
          String zipTempPath = WAFrameAniResManager.this.getZipPathByUrl(url);
          Downloader downloader = WAFrameAniResManager.this.getDownloader();
          if ((URLUtil.isNetworkUrl(url)) && (!TextUtils.isEmpty(zipTempPath)) && (downloader != null))
          {
            // Completion is reported later through mPreDownloadListener, which unzips and
            // notifies.
            downloader.download(url, zipTempPath, true, WAFrameAniResManager.this.mPreDownloadListener);
            return null;
          }
          if (!TextUtils.isEmpty(url))
            QZLog.e("WAFrameAniResManager", "url not correct or path is null:" + url);
          else
            QZLog.e("WAFrameAniResManager", "url not correct or path is null");
          // Routed through the listener so the failure path also deletes any zip and clears
          // taskRecord.
          WAFrameAniResManager.this.mPreDownloadListener.onDownloadFailed(url, new DownloadResult(url));
          return null;
        }
      }
      , PriorityThreadPool.Priority.HIGH);
    }
  }

  /**
   * Lives under the app cache directory and is created on each call if missing. The trailing
   * separator lets callers append a file name directly.
   */
  protected static String getStoreRootDir()
  {
    String rootPath = WAEnvPolicy.g().getContext().getCacheDir().getAbsolutePath();
    File file = new File(rootPath + File.separator + "PetFrameAni");
    if (!file.exists())
      file.mkdirs();
    String absolutePath = file.getAbsolutePath();
    if (!absolutePath.endsWith(File.separator))
      absolutePath = absolutePath + File.separator;
    return absolutePath;
  }

  /**
   * Takes a url or a local path; only its last segment matters. The target folder is created or
   * emptied of files before extraction.
   */
  protected boolean unzipFile(String url)
  {
    boolean result = false;
    String unZipDirPath = getUnZipFileDirPath(url);
    String zipFilePath = getZipPathByUrl(url);
    if ((!TextUtils.isEmpty(unZipDirPath)) && (!TextUtils.isEmpty(zipFilePath)))
    {
      createAndClearFile(new File(unZipDirPath));
      result = ZipUtils.unZipFolder(zipFilePath, unZipDirPath);
    }
    return result;
  }

  /**
   * downloadSucceed receives the unpacked folder path; downloadFailed and downloadCanceled receive
   * only the trimmed url.
   */
  public static abstract interface OutSideDownLoadCallback
  {
    public abstract void downloadCanceled(String url);

    public abstract void downloadFailed(String url);

    public abstract void downloadSucceed(String url, String resDirPath);
  }
}
