/*
 * Turns a cloud object-classify result into downloads of the local AR resources it needs.
 * handleConfigResult decodes the first result's data as UTF-8 JSON into an ArConfigInfo, and
 * prepareConfig fills in local paths under the resource directory for the feature resources, their
 * animation fragments and the model resources. Any path that resolves outside the model directory
 * rejects the whole config. Under mLock, downloadModelResources queues missing model and fragment
 * files on the shared ARResourceDownload, and for shop-scan business downloadAwardResources also
 * queues the logo and banner images. Readiness is reported through the callback and the public
 * ready flags, and the download callback objects are given this manager.
 */
package com.tencent.mobileqq.ar.arengine;

import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.ar.BusinessInfo;
import com.tencent.mobileqq.ar.aidl.ArConfigInfo;
import com.tencent.mobileqq.ar.model.ArAnimFragmentInfo;
import com.tencent.mobileqq.ar.model.ArResourceInfo;
import com.tencent.mobileqq.ar.model.ModelResource;
import com.tencent.mobileqq.ar.online_video.AROnlineVideoUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BannerDownloadCallback;
import unnamed.DebugVersionRunnable;
import unnamed.LogoDownloadCallback;
import unnamed.ModelDownloadCallback;

public class ARObjectClassifyResourceManager
{
  /**
   * Set to false whenever downloadAwardResources starts, then set to true there only if the image
   * is already on disk.
   */
  public boolean bannerReady;
  public boolean logoReady;
  private ARResourceDownload mDownloader;
  /**
   * Held while handleConfigResult queues downloads and by cancelDownloadSync, so a synchronized
   * cancel waits until a config's downloads are all queued.
   */
  Object mLock = new Object();
  public boolean modelReady;
  /**
   * Subdirectory names are appended straight after this string with no separator added.
   */
  private String resourceDir = "";
  
  public ARObjectClassifyResourceManager(AppInterface paramAppInterface)
  {
    this.resourceDir = ARResouceDir.getResourceDir();
    this.mDownloader = new ARResourceDownload(paramAppInterface);
  }
  
  /**
   * Compares canonical paths, so ".." segments and links are resolved first: a dirName of "../x"
   * resolves outside the model directory and gives false. It needs an exact match or a prefix plus
   * separator, so a sibling such as "ar_cloud_classfiy_model2" is not accepted, and an IOException
   * also gives false.
   */
  private boolean isInModelDir(String paramString)
  {
    try
    {
      String str = new File(this.resourceDir + "ar_cloud_classfiy_model/").getCanonicalPath();
      String target = new File(paramString).getCanonicalPath();
      return (target.equals(str)) || (target.startsWith(str + File.separator));
    }
    catch (IOException localIOException) {}
    return false;
  }
  
  /**
   * Writes local paths into the config objects in place and returns false on the first path
   * outside the model directory, leaving earlier items already changed; a null config gives false,
   * and null or empty lists are skipped and give true.
   */
  private boolean prepareConfig(ArConfigInfo paramArConfigInfo)
  {
    boolean bool = false;
    if (paramArConfigInfo == null) {
      return false;
    }
    Object localObject;
    ArAnimFragmentInfo localArAnimFragmentInfo;
    if ((paramArConfigInfo.featureResources != null) && (paramArConfigInfo.featureResources.size() > 0))
    {
      int j = 0;
      while (j < paramArConfigInfo.featureResources.size())
      {
        localObject = (ArResourceInfo)paramArConfigInfo.featureResources.get(j);
        ((ArResourceInfo)localObject).modelDir = (this.resourceDir + "ar_cloud_classfiy_model/" + ((ArResourceInfo)localObject).dirName + File.separator);
        if (!isInModelDir(((ArResourceInfo)localObject).modelDir)) {
          return false;
        }
        if ((((ArResourceInfo)localObject).animFragments != null) && (((ArResourceInfo)localObject).animFragments.size() > 0))
        {
          int i = 0;
          while (i < ((ArResourceInfo)localObject).animFragments.size())
          {
            localArAnimFragmentInfo = (ArAnimFragmentInfo)((ArResourceInfo)localObject).animFragments.get(i);
            // Null fragments are skipped and keep no path.
            if (localArAnimFragmentInfo != null)
            {
              // type 4 fragments are online videos
              if (localArAnimFragmentInfo.type == 4) {
                // This path comes from AROnlineVideoUtil and is not checked against the model
                // directory.
                localArAnimFragmentInfo.path = AROnlineVideoUtil.getLocalPath(localArAnimFragmentInfo.url);
              } else {
                // For example, name "wave" gives modelDir + "wave_model.zip".
                localArAnimFragmentInfo.path = (((ArResourceInfo)localObject).modelDir + localArAnimFragmentInfo.name + "_model.zip");
                if (!isInModelDir(localArAnimFragmentInfo.path)) {
                  return false;
                }
              }
            }
            i += 1;
          }
        }
        j += 1;
      }
    }
    if ((paramArConfigInfo.modelResources != null) && (paramArConfigInfo.modelResources.size() > 0))
    {
      Iterator localIterator = paramArConfigInfo.modelResources.iterator();
      while (localIterator.hasNext())
      {
        localObject = (ModelResource)localIterator.next();
        ((ModelResource)localObject).path = (this.resourceDir + "ar_cloud_classfiy_model/" + ((ModelResource)localObject).type + File.separator + ((ModelResource)localObject).name + "_model.zip");
        if (!isInModelDir(((ModelResource)localObject).path)) {
          return false;
        }
      }
    }
    bool = true;
    return bool;
  }
  
  /**
   * Unlike cancelDownloadSync, this does not wait for mLock, so it can run while downloads are
   * still being queued.
   */
  public void cancelDownload()
  {
    if (this.mDownloader != null) {
      this.mDownloader.cancel();
    }
  }
  
  public void cancelDownloadSync()
  {
    synchronized (this.mLock)
    {
      if (this.mDownloader != null) {
        this.mDownloader.cancel();
      }
      return;
    }
  }
  
  /**
   * Returns true once downloads are queued or readiness is reported, not when downloads finish. It
   * returns false if parsing yields no config or no feature resources, if any path is rejected, or
   * if UTF-8 decoding fails.
   */
  public boolean handleConfigResult(ARCloudObjectClassifyResult paramARCloudObjectClassifyResult, ARObjectClassifyResourceManager$ARObjectClassifyResourceCallback paramARObjectClassifyResourceCallback)
  {
    try
    {
      // Only results[0] is read.
      Object localObject = new String(paramARCloudObjectClassifyResult.results[0].data, "utf-8");
      if (QLog.isColorLevel()) {
        QLog.i("AREngine_ARObjectClassifyResourceManager", 2, "downLoadConfig. jsonContent = " + (String)localObject);
      }
      localObject = ARCloudMarkerJsonParser.parse((String)localObject);
      QLog.i("AREngine_ARObjectClassifyResourceManager", 1, "downLoadConfig. config = " + localObject);
      if ((localObject == null) || (((ArConfigInfo)localObject).featureResources == null) || (((ArConfigInfo)localObject).featureResources.size() == 0))
      {
        QLog.i("AREngine_ARObjectClassifyResourceManager", 1, "downLoadConfig ARCloud Marker Recog failed.");
        return false;
      }
      if (!prepareConfig((ArConfigInfo)localObject))
      {
        QLog.i("AREngine_ARObjectClassifyResourceManager", 1, "downLoadConfig prepare config failed.");
        return false;
      }
      // The first feature resource is stored back on the result object for the caller.
      paramARCloudObjectClassifyResult.feature = ((ArResourceInfo)((ArConfigInfo)localObject).featureResources.get(0));
      ModelResource localModelResource = null;
      if ((((ArConfigInfo)localObject).modelResources != null) && (!((ArConfigInfo)localObject).modelResources.isEmpty())) {
        localModelResource = (ModelResource)((ArConfigInfo)localObject).modelResources.get(0);
      }
      ArResourceInfo localArResourceInfo = (ArResourceInfo)((ArConfigInfo)localObject).featureResources.get(0);
      // In debug builds, a feature with version 0 also posts a DebugVersionRunnable to the UI
      // thread.
      if ((QLog.isDebugVersion()) && (localArResourceInfo.version == 0)) {
        ThreadManager.getUIHandler().post(new DebugVersionRunnable(this));
      }
      // Forces the version to at least 1: 0 becomes 1, while 5 stays 5.
      localArResourceInfo.version = Math.max(1, localArResourceInfo.version);
      synchronized (this.mLock)
      {
        downloadModelResources(paramARCloudObjectClassifyResult, localArResourceInfo, localModelResource, paramARObjectClassifyResourceCallback, (ArConfigInfo)localObject);
        // featureResources.get(0) is the same object as localArResourceInfo.
        if (((ArResourceInfo)((ArConfigInfo)localObject).featureResources.get(0)).businessType == BusinessInfo.SHOP_SCAN) {
          downloadAwardResources((ArResourceInfo)((ArConfigInfo)localObject).featureResources.get(0), paramARObjectClassifyResourceCallback);
        }
        return true;
      }
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      QLog.i("AREngine_ARObjectClassifyResourceManager", 1, "processObjectClassifyRecogResult. parse json failed. error msg = " + localUnsupportedEncodingException.getMessage());
    }
    return false;
  }
  
  /**
   * Each image path is ar_marker_award/<businessType>/<MD5 of the URL>_<last URL segment>. For
   * example, a URL ending in "/logo.png" gives the file name MD5(url) + "_logo.png"; a URL with no
   * "/" uses the whole URL as the segment.
   */
  private void downloadAwardResources(ArResourceInfo paramArResourceInfo, ARObjectClassifyResourceManager$ARObjectClassifyResourceCallback paramARObjectClassifyResourceCallback)
  {
    QLog.i("AREngine_ARObjectClassifyResourceManager", 1, "downLoadShopScanResource");
    if (!TextUtils.isEmpty(paramArResourceInfo.logoUrl))
    {
      int i = paramArResourceInfo.logoUrl.lastIndexOf("/");
      String str = paramArResourceInfo.logoUrl.substring(i + 1);
      paramArResourceInfo.logoPath = (this.resourceDir + "ar_marker_award/" + paramArResourceInfo.businessType + File.separator + MD5.toMD5(paramArResourceInfo.logoUrl) + "_" + str);
    }
    if (!TextUtils.isEmpty(paramArResourceInfo.bannerUrl))
    {
      int i = paramArResourceInfo.bannerUrl.lastIndexOf("/");
      String str = paramArResourceInfo.bannerUrl.substring(i + 1);
      paramArResourceInfo.bannerPath = (this.resourceDir + "ar_marker_award/" + paramArResourceInfo.businessType + File.separator + MD5.toMD5(paramArResourceInfo.bannerUrl) + "_" + str);
    }
    this.bannerReady = false;
    this.logoReady = false;
    if (this.mDownloader != null)
    {
      if (!new File(paramArResourceInfo.logoPath).exists())
      {
        ARResourceDownload$DownloadInfo localDownloadInfo = new ARResourceDownload$DownloadInfo();
        localDownloadInfo.type = 1;
        localDownloadInfo.url = paramArResourceInfo.logoUrl;
        // The md5 field here holds the MD5 of the URL string, not of the file contents.
        localDownloadInfo.md5 = MD5.toMD5(paramArResourceInfo.logoUrl);
        localDownloadInfo.path = paramArResourceInfo.logoPath;
        localDownloadInfo.needUnzip = false;
        this.mDownloader.download(localDownloadInfo, new LogoDownloadCallback(this, paramARObjectClassifyResourceCallback));
        QLog.i("AREngine_ARObjectClassifyResourceManager", 1, "logoFile not exists, download ....");
      }
      else
      {
        this.logoReady = true;
        if ((this.logoReady) && (this.bannerReady)) {
          paramARObjectClassifyResourceCallback.onLogoBannerReady(true, null);
        }
      }
      // Each image that is missing gets its own download with its own callback, so logo and banner
      // finish independently.
      if (!new File(paramArResourceInfo.bannerPath).exists())
      {
        ARResourceDownload$DownloadInfo localDownloadInfo = new ARResourceDownload$DownloadInfo();
        localDownloadInfo.type = 1;
        localDownloadInfo.url = paramArResourceInfo.bannerUrl;
        localDownloadInfo.md5 = MD5.toMD5(paramArResourceInfo.bannerUrl);
        localDownloadInfo.path = paramArResourceInfo.bannerPath;
        localDownloadInfo.needUnzip = false;
        this.mDownloader.download(localDownloadInfo, new BannerDownloadCallback(this, paramARObjectClassifyResourceCallback));
        QLog.i("AREngine_ARObjectClassifyResourceManager", 1, "bannerFile not exists, download ....");
      }
      else
      {
        this.bannerReady = true;
        // Reports both images ready with no config only when the logo was also already on disk.
        if ((this.logoReady) && (this.bannerReady)) {
          paramARObjectClassifyResourceCallback.onLogoBannerReady(true, null);
        }
      }
    }
  }
  
  /**
   * Reports the model ready at once when no model is needed. Otherwise it queues the missing model
   * file and any missing animation fragments, all sharing one ModelDownloadCallback, and reports
   * ready directly when nothing turns out to be missing.
   */
  private void downloadModelResources(ARCloudObjectClassifyResult paramARCloudObjectClassifyResult, ArResourceInfo paramArResourceInfo, ModelResource paramModelResource, ARObjectClassifyResourceManager$ARObjectClassifyResourceCallback paramARObjectClassifyResourceCallback, ArConfigInfo paramArConfigInfo)
  {
    if ((paramArResourceInfo == null) || (this.mDownloader == null)) {
      return;
    }
    QLog.i("AREngine_ARObjectClassifyResourceManager", 1, "downLoadModelResources");
    // A modelFlag of 0 or a model resource of type 4 means nothing to download, and modelReady is
    // left unchanged in that case.
    if ((paramArResourceInfo.modelFlag == 0) || ((paramModelResource != null) && (paramModelResource.type == 4)))
    {
      paramARObjectClassifyResourceCallback.onModelReady(true, paramArConfigInfo);
      return;
    }
    this.modelReady = false;
    File localFile = null;
    // The model file is considered only when the feature's model is not disabled and the model
    // resource has both a URL and a name; otherwise only fragments can trigger downloads.
    if ((!paramArResourceInfo.isModelDisabled()) && (paramModelResource != null) && (!TextUtils.isEmpty(paramModelResource.url)) && (!TextUtils.isEmpty(paramModelResource.name))) {
      localFile = new File(paramModelResource.path);
    }
    if (((localFile != null) && (!localFile.exists())) || (!paramArResourceInfo.isAnimFragmentsReady()))
    {
      if (paramARObjectClassifyResourceCallback != null) {
        paramARObjectClassifyResourceCallback.onDownloadStart();
      }
      ArrayList<ARResourceDownload$DownloadInfo> localDownloadList = new ArrayList<>();
      if ((localFile != null) && (!localFile.exists()))
      {
        ARResourceDownload$DownloadInfo localDownloadInfo = new ARResourceDownload$DownloadInfo();
        localDownloadInfo.type = 3;
        localDownloadInfo.url = paramModelResource.url;
        // The model's name is passed in the md5 field.
        localDownloadInfo.md5 = paramModelResource.name;
        localDownloadInfo.path = paramModelResource.path;
        // Only a model resource of type 0 is unzipped after download.
        localDownloadInfo.needUnzip = (paramModelResource.type == 0);
        localDownloadList.add(localDownloadInfo);
      }
      // urls already queued, so each fragment is downloaded once
      ArrayList localUrlList = new ArrayList();
      long l = 0L;
      if (!paramArResourceInfo.isAnimFragmentsReady())
      {
        for (ArAnimFragmentInfo localArAnimFragmentInfo : (ArrayList<ArAnimFragmentInfo>)paramArResourceInfo.animFragments)
        {
          // A fragment is queued only if it needs downloading, its file is absent, and its URL is
          // not already queued.
          if ((localArAnimFragmentInfo.needDownload()) && (!FileUtils.fileExists(localArAnimFragmentInfo.path)) && (!localUrlList.contains(localArAnimFragmentInfo.url)))
          {
            ARResourceDownload$DownloadInfo localDownloadInfo = new ARResourceDownload$DownloadInfo();
            localDownloadInfo.type = 3;
            localDownloadInfo.url = localArAnimFragmentInfo.url;
            localDownloadInfo.md5 = localArAnimFragmentInfo.name;
            localDownloadInfo.path = localArAnimFragmentInfo.path;
            localDownloadInfo.needUnzip = false;
            // Tracks the largest fileSize among the queued fragments, e.g. sizes 300 and 800 give
            // 800.
            l = Math.max(localArAnimFragmentInfo.fileSize, l);
            localDownloadList.add(localDownloadInfo);
            localUrlList.add(localArAnimFragmentInfo.url);
          }
        }
      }
      if (!localDownloadList.isEmpty())
      {
        int i = localDownloadList.size();
        // One callback is shared by all queued items and receives their count i and the largest
        // fragment size l.
        ModelDownloadCallback localModelDownloadCallback = new ModelDownloadCallback(this, paramARObjectClassifyResourceCallback, i, paramArConfigInfo, l);
        for (ARResourceDownload$DownloadInfo localDownloadInfo : localDownloadList) {
          this.mDownloader.download(localDownloadInfo, localModelDownloadCallback);
        }
      }
      else if (paramARObjectClassifyResourceCallback != null)
      {
        paramARObjectClassifyResourceCallback.onModelReady(true, paramArConfigInfo);
      }
    }
    else if (paramARObjectClassifyResourceCallback != null)
    {
      paramARObjectClassifyResourceCallback.onModelReady(true, paramArConfigInfo);
    }
  }
}
