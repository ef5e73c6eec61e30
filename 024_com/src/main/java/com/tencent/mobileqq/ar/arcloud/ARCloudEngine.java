/*
 * Runs a cloud image-recognition session fed by camera preview frames and then fetches the
 * resources that the recognition result names. Frames that pass an image filter are queued to a
 * preprocessing thread, converted to image info and uploaded. The first successful recognition
 * stops further uploads and starts downloads of one feature resource and an optional model
 * resource. The feature and model download states together decide when the configuration is saved
 * and added. A shared instance exists only after the native library loads, and init must run
 * before start. Start creates the engine and preprocessing threads and schedules a timeout; stop
 * tears them down, cancels transfers and resets the session counters.
 */
package com.tencent.mobileqq.ar.arcloud;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.ar.ARDeviceController;
import com.tencent.mobileqq.ar.ArCloudNativeSoLoader;
import com.tencent.mobileqq.ar.NodeRecord;
import com.tencent.mobileqq.ar.aidl.ArConfigInfo;
import com.tencent.mobileqq.ar.model.ArResourceInfo;
import com.tencent.mobileqq.ar.model.ModelResource;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;

import unnamed.EngineTimeoutTask;
import unnamed.UploadFrameTask;

/**
 * Acts as the camera preview sink, the upload result listener and the download listener, so all
 * three kinds of event meet in the state held here.
 */
public class ARCloudEngine
  implements Camera.PreviewCallback, ARCloudImageUpload$ARCloudRecogCallback, ARCloudResourceDownload$ARCloudDownloadCallback
{
  /**
   * Read by onRecognized and logged by createInstance.
   */
  public static boolean sIsTestMode;
  /**
   * Cached result of the single native load attempt, returned by loadNativeSo on later calls.
   */
  private static boolean sLoadSoSuccess = false;
  private static ARCloudEngine sInstance;
  /**
   * Set on the first load attempt, so the library is loaded at most once per process.
   */
  private static boolean sSoLoadAttempted = false;
  private AppInterface mAppInterface;
  private ArConfigInfo mCurConfigInfo;
  /**
   * Set to 1 while start runs, 2 once running, 3 while stop runs and 0 afterwards; recognition,
   * download and timeout callbacks act only in state 2.
   */
  private int mCurEngineState = 0;
  /**
   * Milliseconds from the first accepted frame to the latest recognition result or timeout;
   * requestToUploadImg stops uploading once this reaches mTimeOutMillis.
   */
  private long mCurUploadOrCloudRecogTimeLen;
  private ARCloudEngine$ARCloudEngineCallback mCallback;
  /**
   * 0 before any result, 1 after a successful feature download, 2 after a failed one;
   * mModelDownloadState uses the same values for the model.
   */
  private int mFeatureDownloadState = 0;
  /**
   * Frames that passed the filter and were queued but not yet taken up by requestToUploadImg;
   * onPreviewFrame stops filtering while it is 2 or more.
   */
  private int mFilteredButNotUploadedCount;
  private ARCloudImageFilter mImageFilter;
  private ARCloudImageUpload mImageUpload;
  private boolean mInited;
  private boolean mIsCloudRecogSuccess;
  private boolean mIsTimeOut;
  /**
   * Guards the preprocessing thread and handler, and the image-info creation and upload in
   * requestToUploadImg.
   */
  private Object mLock = new Object();
  private int mModelDownloadState = 0;
  private ARCloudResourceDownload mResourceDownload;
  private ARCloudResourceManager mResourceManager;
  private Handler mEngineHandler;
  private HandlerThread mEngineThread;
  private Handler mPreprocessHandler;
  private HandlerThread mPreprocessThread; 
  private int mPreviewFrameCount;
  /**
   * Default only; start replaces it according to the network type.
   */
  private long mTimeOutMillis = 30000L;
  /**
   * Uploads accepted by the uploader and not yet answered; raised in uploadImg, lowered by each
   * onRecognized and by the count cancelled in cancelUploadingImg.
   */
  private int mUploadingOrCloudRecogingCount;
  /**
   * Time of the first frame accepted in this session; 0 means none yet.
   */
  private long mUploadStartTime;
  
  /**
   * Static bridge to the private requestToUploadImg for code outside this class.
   */
  public static void dispatchFrame(ARCloudEngine engine, byte[] data, Camera camera)
  {
    engine.requestToUploadImg(data, camera);
  }
  
  private ARCloudEngine() {}
  
  /**
   * The existence check runs before the cached flag, so a missing library returns false without
   * marking an attempt. The first real attempt records success only when loadSo returns 0, and any
   * Throwable thrown during loading counts as failure. Being static and synchronized, concurrent
   * callers share one attempt.
   */
  private static synchronized boolean loadNativeSo()
  {
    if (!ArCloudNativeSoLoader.isSoExist("ARCloud"))
    {
      QLog.i("ARCloudEngine", 1, "native ARCloud so is not exist!");
      return false;
    }
    if (sSoLoadAttempted) {
      return sLoadSoSuccess;
    }
    sSoLoadAttempted = true;
    boolean loaded = false;
    try
    {
      int ret = ArCloudNativeSoLoader.loadSo("ARCloud");
      if (ret == 0) {
        loaded = true;
      }
      sLoadSoSuccess = loaded;
    }
    catch (Throwable t)
    {
      sLoadSoSuccess = false;
    }
    return sLoadSoSuccess;
  }
  
  /**
   * Returns null and drops any existing instance when the library did not load; otherwise it
   * lazily creates the single instance and reuses it afterwards.
   */
  public static ARCloudEngine createInstance()
  {
    QLog.i("ARCloudEngine", 1, "sIsTestMode = " + sIsTestMode);
    loadNativeSo();
    QLog.i("ARCloudEngine", 1, "loadSoSuccess = " + sLoadSoSuccess);
    if (!sLoadSoSuccess)
    {
      QLog.i("ARCloudEngine", 1, "createInst failed. load so failed.");
      sInstance = null;
      return null;
    }
    if (sInstance == null) {
      sInstance = new ARCloudEngine();
    }
    return sInstance;
  }
  
  public static ARCloudEngine getInstance()
  {
    return sInstance;
  }
  
  /**
   * Only clears the shared reference; it neither stops nor uninitializes the engine.
   */
  public static void releaseInstance()
  {
    sInstance = null;
  }
  
  /**
   * Silently drops the runnable when no instance exists.
   */
  public static void postToEngine(Runnable runnable)
  {
    if (getInstance() != null) {
      getInstance().post(runnable);
    }
  }
  
  /**
   * The engine handler is null before start and after stop, so runnables posted then are dropped.
   */
  public void post(Runnable runnable)
  {
    if (this.mEngineHandler != null) {
      this.mEngineHandler.post(runnable);
    }
  }
  
  public void postDelayed(Runnable runnable, long delayMillis)
  {
    if (this.mEngineHandler != null) {
      this.mEngineHandler.postDelayed(runnable, delayMillis);
    }
  }
  
  /**
   * Creates the thread and handler once under mLock; a second call reuses them.
   */
  private void startPreprocessThread()
  {
    QLog.i("ARCloudEngine", 1, "startPreprocessThread.");
    synchronized (this.mLock)
    {
      if (this.mPreprocessThread == null)
      {
        this.mPreprocessThread = ThreadManager.newHandlerThread("ARCloudEnginePreprocessThread", 0);
        this.mPreprocessThread.start();
        this.mPreprocessHandler = new Handler(this.mPreprocessThread.getLooper());
      }
      return;
    }
  }
  
  /**
   * Clears pending tasks before quitting, and nulls the handler under the same lock that
   * postToPreprocessThread takes, so tasks posted afterwards are dropped.
   */
  private void stopPreprocessThread()
  {
    QLog.i("ARCloudEngine", 1, "stopPreprocessThread.");
    synchronized (this.mLock)
    {
      if (this.mPreprocessHandler != null) {
        this.mPreprocessHandler.removeCallbacksAndMessages(null);
      }
      this.mPreprocessHandler = null;
      if (this.mPreprocessThread != null)
      {
        this.mPreprocessThread.quit();
        this.mPreprocessThread.interrupt();
      }
      this.mPreprocessThread = null;
      return;
    }
  }
  
  /**
   * Holding mLock keeps the post from racing stopPreprocessThread; with no handler the runnable is
   * discarded.
   */
  private void postToPreprocessThread(Runnable runnable)
  {
    synchronized (this.mLock)
    {
      if (this.mPreprocessHandler != null) {
        this.mPreprocessHandler.post(runnable);
      }
      return;
    }
  }
  
  /**
   * Returns true in every path, and a second call does nothing. It builds the uploader, filter,
   * downloader and resource manager, opens the upload connection early and loads stored
   * configurations.
   */
  public boolean init(AppInterface appInterface)
  {
    QLog.i("ARCloudEngine", 1, "init. appInterface = " + appInterface);
    if (this.mInited) {
      return true;
    }
    this.mAppInterface = appInterface;
    this.mImageUpload = new ARCloudImageUpload(this.mAppInterface);
    this.mImageUpload.preConnect2();
    this.mImageFilter = new ARCloudImageFilter();
    this.mResourceDownload = new ARCloudResourceDownload(this.mAppInterface);
    this.mResourceManager = new ARCloudResourceManager();
    this.mResourceManager.init();
    this.mResourceManager.loadConfigs();
    this.mInited = true;
    return this.mInited;
  }
  
  /**
   * Stops any running session before dropping the collaborators, and returns true even when the
   * engine was never initialized.
   */
  public boolean uninit()
  {
    QLog.i("ARCloudEngine", 1, "uninit.");
    if (this.mInited)
    {
      stop();
      this.mAppInterface = null;
      this.mImageFilter = null;
      this.mImageUpload = null;
      this.mResourceDownload = null;
      this.mResourceManager = null;
      this.mInited = false;
    }
    return true;
  }
  
  /**
   * Needs init first, because the image filter is used here. The result is true only when the
   * engine was already running; it is false while starting or stopping and also after a fresh
   * start.
   */
  public boolean start(ARCloudEngine$ARCloudEngineCallback callback)
  {
    QLog.i("ARCloudEngine", 1, "start. mCurEngineState = " + this.mCurEngineState + ", callback = " + callback + ", APN = " + NetworkUtil.getApn(BaseApplicationImpl.getContext()));
    // engine is already running
    if (this.mCurEngineState == 2) {
      return true;
    }
    if ((this.mCurEngineState == 1) || (this.mCurEngineState == 3)) {
      return false;
    }
    // Any nonzero report state becomes -1, a value that stop never reports, so a report is sent
    // only if something sets the state again during the session.
    ARReportUtil.reset();
    ARReportUtil.startTimeMillis = System.currentTimeMillis();
    if (ARReportUtil.reportState != 0L) {
      ARReportUtil.reportState = -1L;
    }
    this.mCurEngineState = 1;
    this.mCallback = callback;
    // the timeout depends on the network type
    if (NetworkUtil.isWifi(BaseApplicationImpl.getContext())) {
      this.mTimeOutMillis = 10000L;
    } else if (NetworkUtil.is3G(BaseApplicationImpl.getContext())) {
      this.mTimeOutMillis = 20000L;
    } else if (NetworkUtil.is4G(BaseApplicationImpl.getContext())) {
      this.mTimeOutMillis = 200000L;
    } else {
      this.mTimeOutMillis = 30000L;
    }
    // Per-session counters and download states start from zero so results from an earlier session
    // cannot carry over.
    this.mIsCloudRecogSuccess = false;
    this.mFilteredButNotUploadedCount = 0;
    this.mUploadingOrCloudRecogingCount = 0;
    this.mCurUploadOrCloudRecogTimeLen = 0L;
    this.mUploadStartTime = 0L;
    this.mCurConfigInfo = null;
    this.mFeatureDownloadState = 0;
    this.mModelDownloadState = 0;
    this.mImageFilter.init(BaseApplicationImpl.getContext().getApplicationContext());
    // A new engine thread is created for each start; stop quits it and nulls it.
    this.mEngineThread = ThreadManager.newHandlerThread("ARCloudEngineThread", 0);
    this.mEngineThread.start();
    this.mEngineHandler = new Handler(this.mEngineThread.getLooper());
    startPreprocessThread();
    // For example, on Wi-Fi the task runs 10000 ms after start. Stop removes it through
    // removeCallbacksAndMessages if stop comes first.
    postDelayed(new EngineTimeoutTask(this), this.mTimeOutMillis);
    this.mIsTimeOut = false;
    // mIsTimeOut is cleared before the state becomes 2, so frames only flow once the session is
    // fully set up.
    this.mCurEngineState = 2;
    return false;
  }
  
  /**
   * Moving to state 3 first makes callbacks arriving during teardown return early. The engine
   * thread is given at most 50 ms to finish after quit. Cancelled uploads are subtracted from the
   * in-flight count before it is reset. A report is sent only when the report state is neither 0
   * nor -1. Returns true in every path.
   */
  public boolean stop()
  {
    if (this.mCurEngineState != 0)
    {
      QLog.i("ARCloudEngine", 1, "stop. mCurEngineState = " + this.mCurEngineState);
      ARReportUtil.stopTime = System.currentTimeMillis();
      this.mCurEngineState = 3;
      if (this.mEngineHandler != null) {
        this.mEngineHandler.removeCallbacksAndMessages(null);
      }
      this.mEngineHandler = null;
      if (this.mEngineThread != null)
      {
        this.mEngineThread.quit();
        this.mEngineThread.interrupt();
        try
        {
          this.mEngineThread.join(50L);
        }
        catch (Exception e)
        {
          System.out.println("Exception = " + e.getMessage());
        }
      }
      this.mEngineThread = null;
      stopPreprocessThread();
      cancelUploadingImg();
      cancelDownloadingRes();
      this.mCallback = null;
      this.mImageFilter.release();
      this.mIsCloudRecogSuccess = false;
      this.mFilteredButNotUploadedCount = 0;
      this.mUploadingOrCloudRecogingCount = 0;
      this.mCurUploadOrCloudRecogTimeLen = 0L;
      this.mUploadStartTime = 0L;
      this.mFeatureDownloadState = 0;
      this.mModelDownloadState = 0;
      this.mCurEngineState = 0;
      if ((ARReportUtil.reportState != 0L) && (ARReportUtil.reportState != -1L)) {
        ARReportUtil.report();
      }
    }
    return true;
  }
  
  public int getEngineState()
  {
    return this.mCurEngineState;
  }
  
  /**
   * Returns null until init has created the resource manager.
   */
  public ArrayList getResourceList()
  {
    if ((this.mInited) && (this.mResourceManager != null)) {
      return this.mResourceManager.getConfigs();
    }
    return null;
  }
  
  /**
   * Synchronized with the counter decrement in requestToUploadImg. Every frame is counted,
   * including rejected ones. The upload clock starts at the first frame accepted by the state
   * checks. For example, once two filtered frames are waiting, the third frame is skipped without
   * filtering until one of them is taken up. Filter report times are stamped only the first time.
   */
  @Override
  public synchronized void onPreviewFrame(byte[] data, Camera camera)
  {
    this.mPreviewFrameCount += 1;
    if ((!this.mInited) || (this.mCurEngineState != 2) || (this.mIsCloudRecogSuccess) || (this.mIsTimeOut)) {
      return;
    }
    if (this.mUploadStartTime == 0L) {
      this.mUploadStartTime = System.currentTimeMillis();
    }
    if (ARReportUtil.firstPreviewTime == 0L) {
      ARReportUtil.firstPreviewTime = System.currentTimeMillis();
    }
    if (this.mFilteredButNotUploadedCount >= 2) {
      return;
    }
    NodeRecord.getInstance().recordStep(30);
    if (this.mImageFilter.filter(data, camera))
    {
      if (ARReportUtil.filterTime == 0L) {
        ARReportUtil.filterTime = System.currentTimeMillis();
      }
      NodeRecord.getInstance().recordResult(31, 0);
      if (ARReportUtil.filterEndTime == 0L) {
        ARReportUtil.filterEndTime = System.currentTimeMillis();
      }
      this.mFilteredButNotUploadedCount += 1;
      QLog.i("ARCloudEngine", 1, "filter successfully. mFilteredButNotUploadedCount = " + this.mFilteredButNotUploadedCount);
      postToPreprocessThread(new UploadFrameTask(this, data, camera));
    }
  }
  
  /**
   * Lowers the queued-frame counter under the same monitor that onPreviewFrame uses. Uploading
   * stops once recognition succeeded, the elapsed time reached the timeout, or more than 2 uploads
   * are in flight. With 2 in flight one more is allowed, and with 3 the frame is dropped.
   */
  private void requestToUploadImg(byte[] data, Camera camera)
  {
    ARCloudImageFilter$ImgInfo imgInfo = null;
    synchronized (this)
    {
      this.mFilteredButNotUploadedCount -= 1;
    }
    if ((!this.mInited) || (this.mCurEngineState != 2) || (this.mIsCloudRecogSuccess) || (this.mCurUploadOrCloudRecogTimeLen >= this.mTimeOutMillis) || (this.mUploadingOrCloudRecogingCount > 2)) {
      return;
    }
    synchronized (this.mLock)
    {
      if (this.mImageFilter != null) {
        imgInfo = this.mImageFilter.createImgInfo(data, camera);
      }
      // Checked again after the conversion, so a success or elapsed time recorded meanwhile
      // prevents the upload.
      if ((this.mIsCloudRecogSuccess) || (this.mCurUploadOrCloudRecogTimeLen >= this.mTimeOutMillis)) {
        return;
      }
      if (imgInfo != null) {
        uploadImg(imgInfo);
      }
    }
    // The counter was already decremented when this frame was taken from the queue, so every
    // path, including the early returns, keeps it balanced.
    QLog.i("ARCloudEngine", 1, "requestToUploadImg end. mFilteredButNotUploadedCount = " + this.mFilteredButNotUploadedCount + ", mUploadingOrCloudRecogingCount = " + this.mUploadingOrCloudRecogingCount);
  }
  
  /**
   * The in-flight count rises only when the uploader accepts the request. uploadFlow adds data
   * length divided by 8192 with integer division, so 460800 bytes adds 56.
   */
  private void uploadImg(ARCloudImageFilter$ImgInfo imgInfo)
  {
    QLog.i("ARCloudEngine", 1, "requestToUploadImg. filename: " + imgInfo.fileName + imgInfo.fileSuffix);
    if (this.mImageUpload != null)
    {
      boolean requested = this.mImageUpload.requestUpload(imgInfo.fileName + imgInfo.fileSuffix, this);
      ARReportUtil.uploadFlow += imgInfo.data.length / 8192;
      if (requested) {
        this.mUploadingOrCloudRecogingCount += 1;
      }
    }
  }
  
  /**
   * Subtracts the number of transactions actually cancelled, so cancelled uploads stop counting as
   * in flight.
   */
  private void cancelUploadingImg()
  {
    if (this.mImageUpload != null)
    {
      int taskCount = this.mImageUpload.cancelAllTransactions();
      this.mUploadingOrCloudRecogingCount -= taskCount;
      QLog.i("ARCloudEngine", 1, "cancelUploadingImg. mUploadingOrCloudRecogingCount = " + this.mUploadingOrCloudRecogingCount + ", taskCount = " + taskCount);
    }
  }
  
  private void cancelDownloadingRes()
  {
    QLog.i("ARCloudEngine", 1, "cancelDownloadingRes.");
    if (this.mResourceDownload != null) {
      this.mResourceDownload.cancelAll();
    }
  }
  
  /**
   * The in-flight counter is lowered and the elapsed time updated before the state check, so late
   * results after success or stop still balance the count. A failed result leaves the session
   * running, and further frames keep uploading.
   */
  @Override
  public void onRecognized(boolean success, String filePath, ArConfigInfo configInfo)
  {
    this.mUploadingOrCloudRecogingCount -= 1;
    this.mCurUploadOrCloudRecogTimeLen = (System.currentTimeMillis() - this.mUploadStartTime);
    QLog.i("ARCloudEngine", 1, "onARCloudRecogComplete. result = " + success + ", filePath = " + filePath + ", mUploadingOrCloudRecogingCount = " + this.mUploadingOrCloudRecogingCount + ", mCurUploadOrCloudRecogTimeLen = " + this.mCurUploadOrCloudRecogTimeLen + ", mIsCloudRecogSuccess = " + this.mIsCloudRecogSuccess);
    if ((!this.mInited) || (this.mCurEngineState != 2) || (this.mIsCloudRecogSuccess)) {
      return;
    }
    if ((!success) || (configInfo == null) || (configInfo.featureResources == null) || (configInfo.featureResources.size() == 0))
    {
      QLog.i("ARCloudEngine", 1, "ARCloud Recog failed.");
      this.mIsCloudRecogSuccess = false;
      return;
    }
    // From here only the first result is used: preprocessing stops and remaining uploads are
    // cancelled before resource paths are filled in and the callback fires.
    QLog.i("ARCloudEngine", 1, "ARCloud Recog successfully. ");
    this.mIsCloudRecogSuccess = true;
    stopPreprocessThread();
    cancelUploadingImg();
    if (this.mResourceManager != null) {
      this.mResourceManager.fillResourcePaths(configInfo);
    }
    this.mCurConfigInfo = configInfo;
    if (this.mCallback != null) {
      this.mCallback.onRecogSuccess(this.mIsCloudRecogSuccess, this.mCurConfigInfo);
    }
    // Only the first feature resource and the first model resource are used; the model is
    // optional.
    File featureFile = new File(((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).filePath);
    File modelFile;
    if ((this.mCurConfigInfo.modelResources != null) && (this.mCurConfigInfo.modelResources.size() > 0)) {
      modelFile = new File(((ModelResource)this.mCurConfigInfo.modelResources.get(0)).filePath);
    } else {
      modelFile = null;
    }
    // in test mode cached resources are removed so they are downloaded again
    if (sIsTestMode)
    {
      if (featureFile.exists()) {
        featureFile.delete();
      }
      if ((modelFile != null) && (modelFile.exists()))
      {
        modelFile.delete();
        File modelDir = new File(((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).dirPath + ((ModelResource)this.mCurConfigInfo.modelResources.get(0)).md5 + File.separator);
        if ((modelDir.exists()) && (modelDir.isDirectory()))
        {
          File[] files = modelDir.listFiles();
          if (files != null) {
            for (int i = 0; i < files.length; i++) {
              files[i].delete();
            }
          }
          modelDir.delete();
        }
      }
    }
    // When the files are already present no download starts. For modelType 4 no model completion
    // is reported, because onFeatureDownloadComplete saves such a configuration on the feature
    // alone.
    if ((featureFile.exists()) && ((modelFile == null) || (modelFile.exists())))
    {
      onFeatureDownloadComplete(true, this.mCurConfigInfo);
      if (((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).modelType != 4) {
        onModelDownloadComplete(true, this.mCurConfigInfo);
      }
      return;
    }
    // Without a downloader, which uninit clears, nothing more happens.
    if (this.mResourceDownload == null) {
      return;
    }
    if (!featureFile.exists())
    {
      // A feature failure returns here, so the model is neither downloaded nor reported.
      if (!ARDeviceController.getInstance().isSupportAr())
      {
        QLog.i("ARCloudEngine", 1, "download failed. isSupportAr == false.");
        onFeatureDownloadComplete(false, this.mCurConfigInfo);
        return;
      }
      if (!NetworkUtil.isNetSupport(this.mAppInterface.getApp()))
      {
        QLog.i("ARCloudEngine", 1, "download failed. isNetSupport == false.");
        onFeatureDownloadComplete(false, this.mCurConfigInfo);
        return;
      }
      ARCloudResourceDownload$DownloadInfo featureInfo = new ARCloudResourceDownload$DownloadInfo();
      featureInfo.url = ((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).url;
      featureInfo.md5 = ((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).md5;
      featureInfo.fileName = ((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).filePath;
      featureInfo.completed = false;
      featureInfo.cancelled = true;
      featureInfo.size = System.currentTimeMillis();
      NodeRecord.getInstance().recordStep(60);
      ARReportUtil.addParam("modeltype", String.valueOf(((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).modelType));
      ARReportUtil.addParam("download_feature_size", String.valueOf(((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).size / 8192L));
      // The outcome arrives in onDownloadInfoComplete, which matches it by URL.
      this.mResourceDownload.startDownload(featureInfo, this);
    }
    else
    {
      onFeatureDownloadComplete(true, this.mCurConfigInfo);
    }
    // Unlike the feature branch, model failures do not return early; the method simply ends after
    // reporting them.
    if ((modelFile != null) && (!modelFile.exists()))
    {
      if (!ARDeviceController.getInstance().isSupportAr())
      {
        QLog.i("ARCloudEngine", 1, "download failed. isSupportAr == false.");
        onModelDownloadComplete(false, this.mCurConfigInfo);
      }
      else if (!NetworkUtil.isNetSupport(this.mAppInterface.getApp()))
      {
        QLog.i("ARCloudEngine", 1, "download failed. isNetSupport == false.");
        onModelDownloadComplete(false, this.mCurConfigInfo);
      }
      else
      {
        ARCloudResourceDownload$DownloadInfo modelInfo = new ARCloudResourceDownload$DownloadInfo();
        modelInfo.url = ((ModelResource)this.mCurConfigInfo.modelResources.get(0)).url;
        modelInfo.md5 = ((ModelResource)this.mCurConfigInfo.modelResources.get(0)).md5;
        modelInfo.fileName = ((ModelResource)this.mCurConfigInfo.modelResources.get(0)).filePath;
        modelInfo.completed = (((ModelResource)this.mCurConfigInfo.modelResources.get(0)).compressFlag == 0);
        modelInfo.cancelled = false;
        modelInfo.size = System.currentTimeMillis();
        NodeRecord.getInstance().recordStep(70);
        ARReportUtil.addParam("download_3DModel_size", String.valueOf(((ModelResource)this.mCurConfigInfo.modelResources.get(0)).size / 8192L));
        this.mResourceDownload.startDownload(modelInfo, this);
      }
    }
    else if (((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).modelType != 4)
    {
      onModelDownloadComplete(true, this.mCurConfigInfo);
    }
  }
  
  /**
   * The URL is compared case-insensitively with the first feature, then the first model, so equal
   * URLs route to the feature. It relies on mCurConfigInfo having been set by onRecognized.
   */
  @Override
  public void onDownloadInfoComplete(boolean success, ARCloudResourceDownload$DownloadInfo downloadInfo)
  {
    if ((!this.mInited) || (this.mCurEngineState != 2)) {
      return;
    }
    if (downloadInfo.url.equalsIgnoreCase(((ArResourceInfo)this.mCurConfigInfo.featureResources.get(0)).url))
    {
      onFeatureDownloadComplete(success, this.mCurConfigInfo);
      return;
    }
    if (downloadInfo.url.equalsIgnoreCase(((ModelResource)this.mCurConfigInfo.modelResources.get(0)).url))
    {
      onModelDownloadComplete(success, this.mCurConfigInfo);
      return;
    }
  }
  
  /**
   * Always logs, but acts only while running. A successful feature saves and adds the
   * configuration when modelType is 4 or the model already succeeded; otherwise
   * onModelDownloadComplete does it later. For example, if the feature succeeds while the model
   * state is still 0, nothing is saved until the model succeeds and sees feature state 1. A
   * failure deletes the resources.
   */
  public void onFeatureDownloadComplete(boolean success, ArConfigInfo configInfo)
  {
    String resourceDesc;
    if ((configInfo != null) && (configInfo.featureResources != null) && (configInfo.featureResources.size() > 0)) {
      resourceDesc = ((ArResourceInfo)configInfo.featureResources.get(0)).toString();
    } else {
      resourceDesc = "null";
    }
    QLog.i("ARCloudEngine", 1, "onARCloudFeatureDownloadComplete. result = " + success + ", resourceInfo = " + resourceDesc);
    if ((!this.mInited) || (this.mCurEngineState != 2)) {
      return;
    }
    NodeRecord.getInstance().recordResult(61, success ? 0 : 1);
    if ((configInfo != null) && (configInfo.featureResources != null))
    {
      this.mCurConfigInfo = configInfo;
      this.mFeatureDownloadState = (success ? 1 : 2);
      String md5 = ((ArResourceInfo)configInfo.featureResources.get(0)).md5;
      String filePath = ((ArResourceInfo)configInfo.featureResources.get(0)).filePath;
      ArResourceInfo resourceInfo = (ArResourceInfo)configInfo.featureResources.get(0);
      if (this.mFeatureDownloadState == 1)
      {
        if (((ArResourceInfo)configInfo.featureResources.get(0)).modelType == 4)
        {
          if (this.mResourceManager != null)
          {
            this.mResourceManager.saveConfig(this.mCurConfigInfo);
            this.mResourceManager.addConfig(this.mCurConfigInfo);
          }
        }
        else if (this.mModelDownloadState == 1)
        {
          if (this.mResourceManager != null)
          {
            this.mResourceManager.saveConfig(this.mCurConfigInfo);
            this.mResourceManager.addConfig(this.mCurConfigInfo);
          }
        }
        else if (this.mModelDownloadState == 2) {}
      }
      else if (this.mResourceManager != null)
      {
        this.mResourceManager.deleteResources(this.mCurConfigInfo);
      }
      // The callback is forwarded whenever the configuration and its feature list are present,
      // whatever the result.
      if (this.mCallback != null) {
        this.mCallback.onFeatureDownloadComplete(success, configInfo);
      }
    }
  }
  
  /**
   * Mirrors onFeatureDownloadComplete. A successful model saves and adds the configuration only
   * when the feature already succeeded, and a failure deletes the resources. Both resource lists
   * must be present.
   */
  public void onModelDownloadComplete(boolean success, ArConfigInfo configInfo)
  {
    String resourceDesc;
    if ((configInfo != null) && (configInfo.modelResources != null) && (configInfo.modelResources.size() > 0)) {
      resourceDesc = ((ModelResource)configInfo.modelResources.get(0)).toString();
    } else {
      resourceDesc = "null";
    }
    QLog.i("ARCloudEngine", 1, "onARCloudModelDownloadComplete. result = " + success + ", resourceInfo = " + resourceDesc);
    if ((!this.mInited) || (this.mCurEngineState != 2)) {
      return;
    }
    NodeRecord.getInstance().recordResult(71, success ? 0 : 1);
    if ((configInfo != null) && (configInfo.featureResources != null) && (configInfo.modelResources != null))
    {
      this.mCurConfigInfo = configInfo;
      this.mModelDownloadState = (success ? 1 : 2);
      String md5 = ((ArResourceInfo)configInfo.featureResources.get(0)).md5;
      String filePath = ((ArResourceInfo)configInfo.featureResources.get(0)).filePath;
      ArResourceInfo resourceInfo = (ArResourceInfo)configInfo.featureResources.get(0);
      if (this.mModelDownloadState == 1)
      {
        if (this.mFeatureDownloadState == 1)
        {
          if (this.mResourceManager != null)
          {
            this.mResourceManager.saveConfig(this.mCurConfigInfo);
            this.mResourceManager.addConfig(this.mCurConfigInfo);
          }
        }
        else if (this.mFeatureDownloadState == 2) {}
      }
      else if (this.mResourceManager != null)
      {
        this.mResourceManager.deleteResources(this.mCurConfigInfo);
      }
      if (this.mCallback != null) {
        this.mCallback.onModelDownloadComplete(success, configInfo);
      }
    }
  }
  
  /**
   * Acts only while running and leaves the state at 2 until stop. mIsTimeOut makes onPreviewFrame
   * ignore further frames.
   */
  public void onTimeOut(int retCode)
  {
    QLog.i("ARCloudEngine", 1, "onARCloudTimeOut. retCode = " + retCode);
    if ((!this.mInited) || (this.mCurEngineState != 2)) {
      return;
    }
    this.mCurUploadOrCloudRecogTimeLen = (System.currentTimeMillis() - this.mUploadStartTime);
    this.mIsTimeOut = true;
    stopPreprocessThread();
    cancelUploadingImg();
    cancelDownloadingRes();
    // mCurConfigInfo is null when no recognition has succeeded yet, and that null is passed on to
    // the resource manager and the callback.
    if (this.mResourceManager != null)
    {
      this.mResourceManager.removeConfig(this.mCurConfigInfo);
      this.mResourceManager.deleteResources(this.mCurConfigInfo);
      this.mResourceManager.deleteConfigFile(this.mCurConfigInfo);
    }
    if (this.mCallback != null) {
      this.mCallback.onTimeOut(retCode, this.mCurConfigInfo);
    }
  }
}
