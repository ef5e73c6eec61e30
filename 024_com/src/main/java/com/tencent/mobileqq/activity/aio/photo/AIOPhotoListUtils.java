/*
 * Tracks a batch download of selected chat photos, and later saves the downloaded images to the
 * image save directory on external storage. downLoadAllImage resets the shared static maps and
 * counters and arms a daemon timer whose delay grows with the batch size and depends on the
 * network type. It then either records each drawable that is already loaded or attaches a listener
 * and starts its download. Each recorded result goes through judgeDownloadFinish, which ends the
 * batch once every distinct URL is accounted for; otherwise the timer's task calls timeoutReport.
 * Both endings cancel the timer, detach the listeners, hand the maps to the registered listener
 * and then drop it.
 */
package com.tencent.mobileqq.activity.aio.photo;

import android.os.Environment;
import android.os.StatFs;

import com.tencent.image.URLDrawable;
import com.tencent.image.Utils;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DownloadDrawableListener;
import unnamed.DownloadTimerTask;

public class AIOPhotoListUtils
{
  private static final String TAG = "AIOPhotoListUtils";
  /**
   * Receives the batch result and is nulled after each finish or timeout, so it must be set again
   * before the next batch if a callback is wanted.
   */
  private static AIOPhotoListUtils$DownLoadImageListener mDownLoadListener;
  static TimerTask task = null;
  static Timer timer = null;
  /**
   * Keyed by URL; only the first drawable seen for each URL is kept.
   */
  private static HashMap downloadDrawableMap = new HashMap();
  /**
   * Keyed by the picture message's uniseq; only the first drawable for each message is kept.
   */
  private static HashMap forwardDrawableMap = new HashMap();
  /**
   * Maps URL to result type; its size is the count of distinct URLs that have reported.
   */
  private static HashMap downloadURLMap = new HashMap();
  /**
   * Maps URL to save result code; cleared by each saveAllImage call, and this same map is what
   * that call returns.
   */
  private static HashMap saveImageMap = new HashMap();
  /**
   * Holds every drawable handed out in a batch so their listeners can be detached when the batch
   * ends.
   */
  private static ArrayList tempDrawableList = new ArrayList();
  /**
   * Counts reports for URLs already present in downloadURLMap; judgeDownloadFinish subtracts it
   * from the batch size.
   */
  private static int mRepeatCount = 0;
  /**
   * Set when the batch ends; the loop in downLoadAllImage checks it before each photo and stops
   * issuing downloads once it is true.
   */
  private static boolean hasFinished = false;
  
  public static void setDownLoadImageListener(AIOPhotoListUtils$DownLoadImageListener paramDownLoadImageListener)
  {
    mDownLoadListener = paramDownLoadImageListener;
  }
  
  /**
   * The tag must be a MessageForPic because it is cast without a check. A null drawable or null
   * tag is only logged, and a repeated uniseq is logged and ignored.
   */
  public static void updateForwardDrawableList(URLDrawable paramURLDrawable)
  {
    if ((paramURLDrawable == null) || (paramURLDrawable.getTag() == null))
    {
      if (QLog.isColorLevel()) {
        QLog.d("AIOPhotoListUtils", 2, "updateForwardDrawableList urlDrawable = null || urlDrawable.getTag() = null ");
      }
      return;
    }
    if (!forwardDrawableMap.containsKey(((MessageForPic)paramURLDrawable.getTag()).uniseq))
    {
      if (QLog.isColorLevel()) {
        QLog.d("AIOPhotoListUtils", 2, "updateForwardDrawableList urlDrawable = " + paramURLDrawable.getURL() + " ((MessageForPic) urlDrawable.getTag()).uniseq =" + ((MessageForPic)paramURLDrawable.getTag()).uniseq);
      }
      forwardDrawableMap.put(((MessageForPic)paramURLDrawable.getTag()).uniseq, paramURLDrawable);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("AIOPhotoListUtils", 2, "updateForwardDrawableList Error! Repeat uniseq urlDrawable = " + paramURLDrawable.getURL() + " ((MessageForPic) urlDrawable.getTag()).uniseq =" + ((MessageForPic)paramURLDrawable.getTag()).uniseq);
    }
  }
  
  /**
   * Any report for a known URL counts as a repeat, even when it changes the stored type. A stored
   * 2 or 3 is replaced only by a new type of 1.
   */
  public static void updateDownloadURLMap(URL paramURL, int paramInt)
  {
    if (downloadURLMap.containsKey(paramURL))
    {
      if (QLog.isColorLevel()) {
        QLog.d("AIOPhotoListUtils", 2, "updateDownloadURLMap if saveURL = " + paramURL + " type =" + paramInt);
      }
      if (((((Integer)downloadURLMap.get(paramURL)).intValue() == 2) || (((Integer)downloadURLMap.get(paramURL)).intValue() == 3)) && (paramInt == 1)) {
        downloadURLMap.put(paramURL, Integer.valueOf(paramInt));
      }
      mRepeatCount += 1;
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("AIOPhotoListUtils", 2, "updateDownloadURLMap else saveURL = " + paramURL + " type =" + paramInt);
    }
    downloadURLMap.put(paramURL, Integer.valueOf(paramInt));
  }
  
  /**
   * The drawable must not be null, since getURL is called on it before any check.
   */
  public static void updateDownloadDrawableMap(URLDrawable paramURLDrawable)
  {
    if (!downloadDrawableMap.containsKey(paramURLDrawable.getURL()))
    {
      if (QLog.isColorLevel()) {
        QLog.d("AIOPhotoListUtils", 2, "updateDownloadDrawableMap if saveDrawable = " + paramURLDrawable.getURL());
      }
      downloadDrawableMap.put(paramURLDrawable.getURL(), paramURLDrawable);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("AIOPhotoListUtils", 2, "updateDownloadDrawableMap else saveDrawable = " + paramURLDrawable.getURL());
    }
  }
  
  /**
   * Synchronized on the class, as are judgeDownloadFinish and timeoutReport, so finish checks made
   * inside the loop hold the same lock.
   */
  public static synchronized void downLoadAllImage(ArrayList paramArrayList)
  {
    boolean bool;
    // Network type 1 is the case the logs label as wifi, and it gets the shorter timeout.
    if (NetworkUtil.getNetworkType(BaseApplication.getContext()) == 1) {
      bool = true;
    } else {
      bool = false;
    }
    int i = paramArrayList.size();
    hasFinished = false;
    mRepeatCount = 0;
    downloadURLMap.clear();
    downloadDrawableMap.clear();
    forwardDrawableMap.clear();
    // Cancels the previous batch's timer so that its pending task cannot report into the freshly
    // cleared maps.
    if (timer != null) {
      timer.cancel();
    }
    timer = null;
    task = null;
    timer = new Timer(true);
    task = new DownloadTimerTask();
    if (QLog.isColorLevel()) {
      QLog.d("AIOPhotoListUtils", 2, "downLoadAllImage enter wifiState = " + bool + " selectedPhotoListSize= " + i + " hasFinished= " + hasFinished);
    }
    if (bool)
    {
      if (QLog.isColorLevel()) {
        QLog.d("AIOPhotoListUtils", 2, "wifiState Timeout Time : " + (i * 1687 + 2000));
      }
      // Example: with 4 photos on wifi, the task fires after 4*1125+2000 = 6500 ms; on other
      // networks the delay is 4*8861+2000 = 37444 ms.
      timer.schedule(task, i * 1125 + 2000);
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.d("AIOPhotoListUtils", 2, "not wifiState Timeout Time : " + (i * 13291 + 2000));
      }
      timer.schedule(task, i * 8861 + 2000);
    }
    int j = 0;
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      AIOImageInfo localAIOImageInfo = (AIOImageInfo)localIterator.next();
      if (hasFinished)
      {
        if (QLog.isColorLevel()) {
          QLog.d("AIOPhotoListUtils", 2, "downLoadAllImage hasFinished = true");
        }
        break;
      }
      URLDrawable localURLDrawable = localAIOImageInfo.getImageDrawable();
      tempDrawableList.add(localURLDrawable);
      if (QLog.isColorLevel()) {
        QLog.d("AIOPhotoListUtils", 2, "downLoadAllImage saveDrawable : " + localURLDrawable + " saveDrawable.getURL() = " + localURLDrawable.getURL() + " start time = " + System.currentTimeMillis() + " index = " + j);
      }
      // Status 1 means the drawable is already loaded, so it is recorded at once with type 1. The
      // finish check here can end the batch before the loop reaches the later photos.
      if (localURLDrawable.getStatus() == 1)
      {
        if (QLog.isColorLevel()) {
          QLog.d("AIOPhotoListUtils", 2, "downLoadAllImage if saveDrawable : " + localURLDrawable + " end time = " + System.currentTimeMillis());
        }
        updateDownloadURLMap(localURLDrawable.getURL(), 1);
        updateDownloadDrawableMap(localURLDrawable);
        updateForwardDrawableList(localURLDrawable);
        judgeDownloadFinish(i);
      }
      else
      {
        if (QLog.isColorLevel()) {
          QLog.d("AIOPhotoListUtils", 2, "downLoadAllImage setURLDrawableListener start");
        }
        // The listener is given the batch size i, which judgeDownloadFinish needs as its argument.
        localURLDrawable.setURLDrawableListener(new DownloadDrawableListener(i));
        if (QLog.isColorLevel())
        {
          QLog.d("AIOPhotoListUtils", 2, "downLoadAllImage setURLDrawableListener end");
          QLog.d("AIOPhotoListUtils", 2, "downLoadAllImage else startDownload");
        }
        localURLDrawable.startDownload();
      }
      j += 1;
    }
  }
  
  /**
   * Ends the batch when the distinct URLs equal the batch size minus the repeats. Example: 5
   * photos of which 2 repeat an earlier URL finish after 3 distinct URLs, since 3 == 5 - 2.
   */
  public static synchronized void judgeDownloadFinish(int paramInt)
  {
    // Every distinct URL has reported a result
    if (downloadURLMap.size() == paramInt - mRepeatCount)
    {
      if (QLog.isColorLevel())
      {
        QLog.d("AIOPhotoListUtils", 2, "judgeDownloadFinish if downLoadAllImage end");
        QLog.d("AIOPhotoListUtils", 2, "judgeDownloadFinish if downloadDrawableMap.size() = " + downloadDrawableMap.size() + " downloadURLMap.size() = " + downloadURLMap.size() + " forwardDrawableMap.size() = " + forwardDrawableMap.size() + " mRepeatCount = " + mRepeatCount + " selectedPhotoListSize = " + paramInt);
      }
      // timer is non-null only after downLoadAllImage has run, so this check must come after a
      // batch has started.
      timer.cancel();
      hasFinished = true;
      clearURLDrawableListener();
      if (mDownLoadListener != null)
      {
        // Result type 1 marks normal completion, while timeoutReport passes 2 with a message.
        mDownLoadListener.onDownloadFinished(downloadDrawableMap, downloadURLMap, mRepeatCount, forwardDrawableMap, 1, null);
        tempDrawableList.clear();
      }
      mDownLoadListener = null;
    }
  }
  
  /**
   * Saves each drawable in the map, with the prefix in paramString placed before the file name,
   * and returns the shared saveImageMap filled with result codes keyed by URL.
   */
  public static HashMap saveAllImage(HashMap paramHashMap, String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("AIOPhotoListUtils", 2, "saveAllImage enter");
    }
    saveImageMap.clear();
    Iterator localIterator = paramHashMap.entrySet().iterator();
    // The empty loop body stops at the first image whose save returns false, leaving the remaining
    // images unsaved.
    while ((localIterator.hasNext()) && (saveOneImage((URLDrawable)((Map.Entry)localIterator.next()).getValue(), paramString))) {}
    return saveImageMap;
  }
  
  /**
   * Returns false only when savePhoto reports no space or unavailable storage. An IOException
   * records code 5 and returns true, so the batch continues.
   */
  private static boolean saveOneImage(URLDrawable paramURLDrawable, String paramString)
  {
    boolean bool = true;
    new File(AppConstants.SDCARD_IMG_SAVE).mkdirs();
    // The base name is the CRC64 string of the URL. When it is taken, "(1)", "(2)" and so on are
    // appended until a free name is found.
    String str = AppConstants.SDCARD_IMG_SAVE + paramString + Utils.Crc64String(paramURLDrawable.getURL().toString());
    File localFile = new File(str);
    int i = 1;
    // Append a counter until the file name is unused
    while (localFile.exists())
    {
      str = AppConstants.SDCARD_IMG_SAVE + paramString + Utils.Crc64String(paramURLDrawable.getURL().toString()) + "(" + i + ")";
      localFile = new File(str);
      i += 1;
    }
    if (QLog.isColorLevel()) {
      QLog.d("AIOPhotoListUtils", 2, "saveOneImage targetPath = " + str);
    }
    if (!localFile.exists())
    {
      try
      {
        if (localFile.createNewFile())
        {
          boolean bool1 = savePhoto(paramURLDrawable, localFile.getPath());
          localFile.delete();
          bool = bool1;
        }
      }
      catch (IOException localIOException)
      {
        saveImageMap.put(paramURLDrawable.getURL(), Integer.valueOf(5));
        if (QLog.isColorLevel()) {
          QLog.d("AIOPhotoListUtils", 2, "", localIOException);
        }
      }
    }
    else
    {
      saveImageMap.put(paramURLDrawable.getURL(), Integer.valueOf(4));
      if (QLog.isColorLevel()) {
        QLog.d("AIOPhotoListUtils", 2, "saveOneImage  f.exists()  " + str);
      }
    }
    return bool;
  }
  
  /**
   * Turns the save result string into codes: 4 for success, 6 for no space, 8 for the unavailable
   * storage states, and 5 for any other failure.
   */
  private static boolean savePhoto(URLDrawable paramURLDrawable, String paramString)
  {
    boolean bool = true;
    try
    {
      String str = FileUtils.saveFileWithURLDrawable(paramURLDrawable, paramString);
      if (str.equalsIgnoreCase("success"))
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "savePhoto  SAVE_SUCCESS  targetPath = " + paramString + " URL = " + paramURLDrawable.getURL());
        }
        saveImageMap.put(paramURLDrawable.getURL(), Integer.valueOf(4));
      }
      else if (str.equalsIgnoreCase("nospace"))
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "savePhoto  SAVE_FAILED_SD_FULL  targetPath = " + paramString + " URL = " + paramURLDrawable.getURL());
        }
        // Clearing the map leaves only this fatal entry for the caller, and returning false stops
        // saveAllImage.
        saveImageMap.clear();
        saveImageMap.put(paramURLDrawable.getURL(), Integer.valueOf(6));
        bool = false;
      }
      else if ((!str.equalsIgnoreCase("bad_removal")) && (!str.equalsIgnoreCase("checking")) && (!str.equalsIgnoreCase("mounted_ro")) && (!str.equalsIgnoreCase("nofs")) && (!str.equalsIgnoreCase("removed")) && (!str.equalsIgnoreCase("shared")) && (!str.equalsIgnoreCase("unmountable")) && (!str.equalsIgnoreCase("unmounted")))
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "savePhoto  SAVE_FAILED  targetPath = " + paramString + " URL = " + paramURLDrawable.getURL());
        }
        saveImageMap.put(paramURLDrawable.getURL(), Integer.valueOf(5));
      }
      else
      {
        if (QLog.isColorLevel()) {
          QLog.d(TAG, 2, "savePhoto  SAVE_FAILED_SD_REMOVED  targetPath = " + paramString + " URL = " + paramURLDrawable.getURL());
        }
        saveImageMap.clear();
        saveImageMap.put(paramURLDrawable.getURL(), Integer.valueOf(8));
        bool = false;
      }
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2, "savePhoto  OOM ");
      }
      saveImageMap.put(paramURLDrawable.getURL(), Integer.valueOf(5));
    }
    return bool;
  }
  
  /**
   * Runs when the timer fires first. It ends the batch like judgeDownloadFinish but reports type 2
   * with "time out", passing whatever partial maps have been gathered.
   */
  public static synchronized void timeoutReport()
  {
    if (QLog.isColorLevel())
    {
      QLog.d(TAG, 2, "timeoutReport downLoadAllImage end");
      QLog.d(TAG, 2, "timeoutReport downloadDrawableMap.size() = " + downloadDrawableMap.size() + " downloadURLMap.size() = " + downloadURLMap.size() + " forwardDrawableMap.size() = " + forwardDrawableMap.size() + " mRepeatCount = " + mRepeatCount + "time out");
    }
    timer.cancel();
    hasFinished = true;
    clearURLDrawableListener();
    if (mDownLoadListener != null)
    {
      mDownLoadListener.onDownloadFinished(downloadDrawableMap, downloadURLMap, mRepeatCount, forwardDrawableMap, 2, "time out");
      tempDrawableList.clear();
    }
    mDownLoadListener = null;
  }
  
  /**
   * Returns free space in KB as available blocks times block size divided by 1024. Example: 1000
   * blocks of 4096 bytes gives 4000.
   */
  public static long getSDFreeSize()
  {
    StatFs localStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
    long l = localStatFs.getBlockSize();
    return localStatFs.getAvailableBlocks() * l / 1024L;
  }
  
  /**
   * Detaches listeners from every drawable of the batch so that late download callbacks no longer
   * reach it.
   */
  private static void clearURLDrawableListener()
  {
    Iterator localIterator = tempDrawableList.iterator();
    while (localIterator.hasNext()) {
      ((URLDrawable)localIterator.next()).setURLDrawableListener(null);
    }
  }
}
