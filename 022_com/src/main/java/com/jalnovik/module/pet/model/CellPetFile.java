/*
 * Holds the metadata of one downloadable pet resource (id, type, size, dimensions, name, URL, MD5,
 * owning uin) and resolves it to a local path by asynchronous pre-download. Instances are built
 * empty, copied from another CellPetFile, taken from a PetFile plus uin, or made from a URL and
 * size, and checkIsUpdated compares the metadata against a newer copy. updateLocalPath starts a
 * zip or single-file download and returns at once. A callback fills localPath later, and
 * isPrepareRes stays true meanwhile so repeated calls start no second download. checkHaveLocalRes
 * reads the result and treats the literal string "null" as a failure marker.
 */
package com.jalnovik.module.pet.model;

import MELRINOR.PetFile;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.PetFileUtil;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.jalnovik.module.pet.service.MyPetsDataManager;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import cooperation.qzone.webviewplugin.QzoneOfflineCacheHelperCallBack;
import cooperation.qzone.webviewplugin.QzoneZipCacheHelperCallBack;
import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

import java.io.File;
import java.util.Properties;

public class CellPetFile
  implements SmartParcelable
{
  private static final String TAG = "PetFile";
  /**
   * Separate monitors serialize the zip callback and the single-file callback; each zero-length
   * array serves only as a lock.
   */
  private final byte[] CALLBACK_LOCK_FILE = new byte[0];
  private final byte[] CALLBACK_LOCK_ZIP = new byte[0];
  /**
   * True while a download started by updateLocalPath is pending; volatile so that a callback
   * thread clearing it is seen by later callers.
   */
  public volatile boolean isPrepareRes = false;

  @NeedParcel
  public int iFileId = 0;

  @NeedParcel
  public int iFileType = 0;

  @NeedParcel
  public int iHeight = 0;

  @NeedParcel
  public int iSize = 0;

  @NeedParcel
  public int iWidth = 0;

  @NeedParcel
  public String localPath = "";

  @NeedParcel
  public String strMd5 = "";

  @NeedParcel
  public String strName = "";

  @NeedParcel
  public String strUin;

  @NeedParcel
  public String strUrl = "";
  /**
   * Counts automatic reloads after a failed zip preparation, and is reset to 0 once it reaches 3.
   */
  private volatile int tryCount = 0;

  public CellPetFile()
  {
  }

  /**
   * Copies only the metadata fields, so localPath, isPrepareRes and tryCount start at their
   * defaults; a null source leaves every field at its default.
   */
  public CellPetFile(CellPetFile otherFile)
  {
    if (otherFile != null)
    {
      this.iFileId = otherFile.iFileId;
      this.strName = otherFile.strName;
      this.strUrl = otherFile.strUrl;
      this.strMd5 = otherFile.strMd5;
      this.iSize = otherFile.iSize;
      this.iFileType = otherFile.iFileType;
      this.iWidth = otherFile.iWidth;
      this.iHeight = otherFile.iHeight;
      this.strUin = otherFile.strUin;
    }
  }

  /**
   * A null PetFile is only logged, which leaves every field at its default and strUin null.
   */
  public CellPetFile(PetFile stModelFile, String uin)
  {
    if (stModelFile == null)
    {
      QZLog.d("PetFile", "stModelFile  is  empty");
    }
    else
    {
      this.iFileId = stModelFile.iFileId;
      this.strName = stModelFile.strName;
      this.strUrl = stModelFile.strUrl;
      this.strMd5 = stModelFile.strMd5;
      this.iSize = stModelFile.iSize;
      this.iFileType = stModelFile.iFileType;
      this.iWidth = stModelFile.iWidth;
      this.iHeight = stModelFile.iHeight;
      this.strUin = uin;
    }
  }

  /**
   * iFileType stays 0, so updateLocalPath takes the single-file path unless the type is changed
   * later.
   */
  public CellPetFile(String url, int width, int height)
  {
    this.strUrl = url;
    this.iWidth = width;
    this.iHeight = height;
  }

  public boolean checkHaveLocalRes()
  {
    // A file with no URL counts as present because there is nothing to fetch. Otherwise the path
    // must be longer than three characters and not the literal "null": "" or "null" gives false,
    // while "/a/b" gives true.
    return (this.strUrl == null) || (this.strUrl.isEmpty()) || ((this.localPath != null) && (this.localPath.length() > 3) && (!"null".equals(this.localPath)));
  }

  /**
   * Returns true at the first differing field. Ints are compared directly and strings go through
   * MyPetsDataManager.checkStrUpdated. localPath is never compared, and a null argument counts as
   * not updated.
   */
  public boolean checkIsUpdated(CellPetFile newCellPetFile)
  {
    if (newCellPetFile == null) {
      return false;
    }
    if (this.iFileId != newCellPetFile.iFileId) {
      return true;
    }
    if (this.iSize != newCellPetFile.iSize) {
      return true;
    }
    if (this.iFileType != newCellPetFile.iFileType) {
      return true;
    }
    if (this.iWidth != newCellPetFile.iWidth) {
      return true;
    }
    if (this.iHeight != newCellPetFile.iHeight) {
      return true;
    }
    if (MyPetsDataManager.checkStrUpdated(this.strName, newCellPetFile.strName)) {
      return true;
    }
    if (MyPetsDataManager.checkStrUpdated(this.strUrl, newCellPetFile.strUrl)) {
      return true;
    }
    if (MyPetsDataManager.checkStrUpdated(this.strMd5, newCellPetFile.strMd5)) {
      return true;
    }
    return false;
  }

  public void updateLocalPath()
  {
    updateLocalPath(true);
  }

  /**
   * With force false an existing usable localPath is kept. With force true, as in the no-argument
   * form, it is fetched again. Either way, a call made while a download is pending is ignored.
   */
  public void updateLocalPath(boolean force)
  {
    if ((this.strUrl == null) || (this.strUrl.isEmpty())) {
      return;
    }
    if (this.isPrepareRes) {
      return;
    }
    if ((!force) && (!TextUtils.isEmpty(this.localPath)) && (!"null".equals(this.localPath))) {
      return;
    }
    // Clearing the path first makes checkHaveLocalRes report false until a callback writes a new
    // one.
    this.localPath = "";
    // file type 20 is a zipped resource package
    if (this.iFileType == 20)
    {
      if (QZLog.isColorLevel()) {
        QZLog.d("PetFile", "handlePreDownloadZip: strUrl = " + this.strUrl);
      }
      this.isPrepareRes = true;
      // The cache name is strName with ".zip" removed, so "cat.zip" becomes "cat".
      QzoneWidgetAIInterface.handlePreDownloadZip(this.strUrl, this.strName.replace(".zip", ""), new QzoneZipCacheHelperCallBack()
      {
        public void onResult(boolean result)
        {
        }

        public void onResultOfNativeRequest(boolean result, String path, String url)
        {
          synchronized (CellPetFile.this.CALLBACK_LOCK_ZIP)
          {
            boolean success = true;
            boolean isUnzipSuc = false;
            try
            {
              File folder = new File(path);
              // The unzip counts as successful only if path is a non-empty directory; an exception
              // here is logged and counts as a failed unzip.
              if ((folder.exists()) && (folder.isDirectory()) && (folder.listFiles().length > 0)) {
                isUnzipSuc = true;
              }
            }
            catch (Throwable e)
            {
              QZLog.e("PetFile", QZLog.getStackTraceString(e));
            }
            // Both the unzip and the download outcomes are reported on every callback, before any
            // copying.
            Properties propertiesUnzip = new Properties();
            propertiesUnzip.put("ret", isUnzipSuc ? "suc" : "fail");
            PetEnvPolicy.g().reportMTA("CalbeVel.UnzipRes", propertiesUnzip);
            Properties propertiesDown = new Properties();
            propertiesDown.put("ret", result ? "suc" : "fail");
            PetEnvPolicy.g().reportMTA("CalbeVel.DownloadRes", propertiesDown);
            try
            {
              QZLog.d("PetFile", "onResultOfNativeRequest: handlePreDownloadZip, path = " + path + ", result=" + result);
              if (result)
              {
                // each user gets a private copy of the unzipped resources
                CellPetFile.this.localPath = path + "_" + CellPetFile.this.strUin;
                File originDir = new File(path);
                File desDir = new File(CellPetFile.this.localPath);
                // An existing per-user directory is reused without copying, but it is still
                // validated below.
                if (!desDir.exists())
                {
                  boolean succeed = desDir.mkdir();
                  if (!succeed)
                  {
                    QZLog.e("PetFile", "copy pet resource, mkdir failed, delete ");
                    // This early return still runs the finally block, which clears isPrepareRes
                    // and requests a reload because success is false.
                    PetFileUtil.deleteDirectory(CellPetFile.this.localPath);
                    CellPetFile.this.localPath = "null";
                    success = false;
                    PetEnvPolicy.g().reportMTA("QzonePet.write_sdcard_failed", null);
                    return;
                  }
                  success = PetFileUtil.copyFolder(originDir.getAbsolutePath(), desDir.getAbsolutePath());
                }
                // checkPetResRealy validates the per-user folder. On success the path is handed to
                // updateLruFileInNewThread together with the URL.
                if ((success) && (PetFileUtil.checkPetResRealy(CellPetFile.this.localPath, false)))
                {
                  QZLog.d("PetFile", "copy Pet resource success");
                  QzoneWidgetAIInterface.updateLruFileInNewThread(CellPetFile.this.strUrl, CellPetFile.this.localPath);
                }
                else
                {
                  QZLog.e("PetFile", "copy Pet resource failed, delete, success = " + success);
                  // Both the per-user copy and the shared unzipped folder are removed, so neither
                  // partial directory remains.
                  PetFileUtil.deleteDirectory(CellPetFile.this.localPath);
                  PetFileUtil.deleteDirectory(path);
                  CellPetFile.this.localPath = "null";
                  success = false;
                }
              }
            }
            catch (Exception e)
            {
              QZLog.e("PetFile", "copy failed, e=" + e.toString());
            }
            finally
            {
              // Clearing isPrepareRes here covers every exit from the callback, including the
              // early return and caught exceptions.
              CellPetFile.this.isPrepareRes = false;
              // retry the download a limited number of times before giving up
              if (!success)
              {
                // tryCount goes 0→1→2→3 with one reloadPetRes per failure, so there are three
                // reloads in total; the next failure resets it to 0 without a reload.
                if (CellPetFile.this.tryCount < 3)
                {
                  CellPetFile.this.tryCount++;
                  MyPetsDataManager.getInstance().reloadPetRes(CellPetFile.this.strUin);
                }
                else
                {
                  CellPetFile.this.tryCount = 0;
                }
              }
            }
          }
        }
      });
      return;
    }
    QZLog.d("PetFile", "handlePreDownloadSingleFile: strUrl = " + this.strUrl);
    this.isPrepareRes = true;
    // On failure this callback leaves localPath empty and schedules no reload, unlike the zip
    // path.
    QzoneWidgetAIInterface.handlePreDownloadSingleFile(this.strUrl, new QzoneOfflineCacheHelperCallBack()
    {
      public void onResultOfNativeRequest(boolean success, String path)
      {
        synchronized (CellPetFile.this.CALLBACK_LOCK_FILE)
        {
          if (success)
          {
            CellPetFile.this.localPath = path;
            QZLog.d("PetFile", "handlePreDownloadSingleFile success, path = " + path);
          }
          else
          {
            QZLog.e("PetFile", "handlePreDownloadSingleFile failed:" + CellPetFile.this.strUrl);
          }
          CellPetFile.this.isPrepareRes = false;
        }
      }
    });
  }
}
