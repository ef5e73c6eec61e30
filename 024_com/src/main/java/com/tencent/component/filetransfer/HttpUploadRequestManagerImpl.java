package com.tencent.component.filetransfer;

import android.net.ConnectivityManager;

import com.syteria.business.ServerListProvider;
import com.syteria.business.datamodel.LoginData;
import com.syteria.http.base.impl.DNSCache;
import com.tencent.component.filetransfer.base.AbsHttpRequestManager;
import com.tencent.component.filetransfer.base.IFileMsg;
import com.tencent.component.filetransfer.base.IPhotoTimeoutMonitor;
import com.tencent.component.filetransfer.base.IProcessorListener.Status;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.component.filetransfer.base.ITaskTimeoutListener;
import com.tencent.component.filetransfer.util.PhotoImageUtil;
import com.tencent.component.filetransfer.util.ServerLog;
import com.tencent.component.filetransfer.util.SliceLog;
import com.tencent.qphone.base.util.MD5;
import com.syteria.app.QZoneAppInterface;
import com.tencent.utils.T;
import com.tencent.utils.ToolUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.RetryUploadTask;
import unnamed.UploadMonitorThread;
import unnamed.UploadTask;

/**
 * Singleton that uploads photos slice by slice on a two-thread pool, tracking each in-flight
 * request in sendMap and re-arming a timeout monitor per slice.
 */
public class HttpUploadRequestManagerImpl extends AbsHttpRequestManager
  implements ITaskTimeoutListener
{
  private static final int THREAD_NUM = 2;
  private static final int dataSliceSizeForOther = 2048;
  private static final int dataSliceSizeForWifi = 16384;
  private static volatile HttpUploadRequestManagerImpl mInstance;
  private static final long MOBILE_THRES_HOLD = 20480L;
  private static Object lock = new Object();
  public AtomicBoolean freeProcessorFlag = new AtomicBoolean(true);
  public volatile boolean hasFreeProcessor = true;
  public boolean enabled = true;
  public Object sendLock = new Object();
  public ThreadPoolExecutor sendExecutor;
  public ConcurrentHashMap sendMap;
  public IPhotoTimeoutMonitor timeoutMonitor;
  protected short sliceRetries = 0;

  /**
   * Timeout for a timeout retry is picked by remaining count modulo 3: with 3 left it uses index
   * 0, 10000 ms; with 2 left, index 2, 30000 ms.
   */
  private long[] retryTimeouts = { 10000L, 10000L, 30000L };
  /**
   * Delay before a failure retry is picked by remaining count modulo 2: with 3 left, index 1, 2000
   * ms.
   */
  private long[] retryDelays = { 2000L, 2000L };

  // Static entry to submitRequest for the helper task classes.
  public static void access$1500(HttpUploadRequestManagerImpl manager, IRequestMsg requestMsg) {
    manager.submitRequest(requestMsg);
  }

  /**
   * Private so the only instance comes from get(); the monitor thread starts as soon as the
   * instance exists.
   */
  private HttpUploadRequestManagerImpl()
  {
    this.sendExecutor = ((ThreadPoolExecutor)Executors.newFixedThreadPool(2, new PhotoUploadThreadFactory()));
    this.sendMap = new ConcurrentHashMap();
    this.timeoutMonitor = new PhotoUploadTimeOutMonitor();

    if (this.timeoutMonitor == null) {
      throw new IllegalArgumentException("you need give me one valid ITimeoutMonitor");
    }

    this.timeoutMonitor.setTimeoutListener(this);

    UploadMonitorThread monitor = new UploadMonitorThread(this);

    monitor.start();
  }

  @Override
  public final IPhotoTimeoutMonitor getTimeoutMonitor()
  {
    if (this.timeoutMonitor == null) {
      this.timeoutMonitor = new PhotoUploadTimeOutMonitor();
    }
    return this.timeoutMonitor;
  }

  /**
   * Double-checked lazy creation under lock; mInstance is volatile.
   */
  public static HttpUploadRequestManagerImpl get() {
    if (mInstance == null) {
      synchronized (lock) {
        if (mInstance == null) {
          mInstance = new HttpUploadRequestManagerImpl();
        }
      }
    }

    return mInstance;
  }

  @Override
  public final boolean isRetryEnabled() {
    return true;
  }

  /**
   * Returns 1 for Wi-Fi and 4 for any other network; removeRetryCount tests for 1.
   */
  private static int getNetType() {
    return ToolUtils.getNetType((ConnectivityManager)QZoneAppInterface.getAppContext().getSystemService("connectivity")) == ConnectivityManager.TYPE_WIFI ? 1 : 4;
  }

  /**
   * Prepares the request before queueing. A request whose compression failed has no compressed
   * path and is dropped here.
   */
  private void submitRequest(IRequestMsg requestMsg) {
    removeRetryCount(requestMsg);

    if ((requestMsg != null) && ((requestMsg.getCompressedPath() == null) || (requestMsg.getRetryCount() < 0))) {
      return;
    }

    UploadTask uploadTask = new UploadTask(this, requestMsg);

    T.d("upload", "put in mSendMap=" + requestMsg);
    // putIfAbsent keeps a request that is already in flight from being queued twice or registered
    // twice with the timeout monitor.
    if (this.sendMap.putIfAbsent(requestMsg, uploadTask) == null) {
      T.d("upload", "put in Executor");
      this.sendExecutor.submit(uploadTask);
      this.timeoutMonitor.addRequest(requestMsg);
    }
    else {
      T.d("upload", "requestMsg aleady in mSendMap=" + requestMsg);
    }
  }

  /**
   * Runs after a slice is acknowledged. It replaces the finished task with a new one for the next
   * slice, but only if a task was still mapped, so a request already removed is not revived.
   */
  private void sendSliceData(IRequestMsg requestMsg) {
    T.d("upload", "onSendSliceData, msg pointer=" + requestMsg);
    UploadTask uploadTask = (UploadTask)this.sendMap.remove(requestMsg);

    if (uploadTask != null) {
      if (requestMsg.getFileMsg() == null)
      {
        removeRetryCount(requestMsg);
      }
      else
      {
        packDataSlice(requestMsg);
      }

      // Empty data means packing failed and has already reported failure, so nothing is
      // resubmitted.
      if ((requestMsg.getData() == null) || (requestMsg.getData().length <= 0)) {
        return;
      }

      UploadTask newTask = new UploadTask(this, requestMsg);

      this.sendMap.put(requestMsg, newTask);
      this.sendExecutor.submit(newTask);
    }
  }

  private void removeRequest(IRequestMsg requestMsg) {
    this.sendMap.remove(requestMsg);
  }

  /**
   * Frees the processor and wakes threads waiting on requestQueue. The HTTP request is stopped
   * only when no requests are queued.
   */
  private void finishRequest(IRequestMsg requestMsg)
  {
    if (this.timeoutMonitor != null)
      this.timeoutMonitor.removeRequest(requestMsg);
    WatchDog.get().stop();

    synchronized (this.requestQueue) {
      this.hasFreeProcessor = true;
      this.freeProcessorFlag.set(true);

      if (this.requestQueue.isEmpty()) {
        this.httpRequest.stop();
      }

      T.d("upload", "onUploadResopn hasFreeProcessor=" + this.hasFreeProcessor);

      this.requestQueue.notifyAll();
    }
  }

  @Override
  public final void release() {
    if (this.httpRequest != null) {
      this.httpRequest.getConnManager().shutdown();
    }

    this.hasFreeProcessor = true;
    this.freeProcessorFlag.set(true);

    synchronized (this.requestQueue) {
      this.requestQueue.notifyAll();
    }
  }

  @Override
  public final void onStatusChanged(IRequestMsg requestMsg, Status status)
  {
    switch (status)
    {
    // The failure is finished before the retry decision, so the processor is freed even while a
    // retry is pending. A count of 0 or less, including -1 set for fatal errors, goes straight to
    // listeners.
    case STATUS_UPLOAD_FAILD:
      this.sendMap.remove(requestMsg);

      int i = requestMsg.getRetryCount();
      if (this.httpRequest != null) {
        this.httpRequest.start();
      }

      finishRequest(requestMsg);
      if (i <= 0) {
        T.d("upload", "UPLOAD_FAILED");
        T.d("UploadStatus", "status fail " + requestMsg.getLocalPath());
        super.onStatusChanged(requestMsg, status);
        break;
      }

      requestMsg.setRetryCount(i - 1);
      SliceLog.get().logResend(requestMsg.getLocalPath(), requestMsg.getSliceCount(), i, requestMsg.getSessionId());

      if (this.timeoutMonitor == null)
        break;
      IPhotoTimeoutMonitor monitor = this.timeoutMonitor;
      RetryUploadTask retryTask = new RetryUploadTask(this, requestMsg, this);

      long delay = this.retryDelays[(i % 2)];

      monitor.postDelayed(retryTask, delay);

      break;
    case STATUS_UPLOAD_TIMEOUT:
      T.d("UploadStatus", "status timeout " + requestMsg.getLocalPath());
      T.d("upload", "STATUS_UPLOAD_TIMEOUT" + requestMsg.getLocalPath());

      // When timeout retries run out, the count is reset to 3 and the request is marked for
      // resend, then passed on as a normal failure so the failure retry path handles it.
      i = requestMsg.getTimeoutRetryCount();
      if (i <= 0)
      {
        this.sendMap.remove(requestMsg);

        if (this.timeoutMonitor != null) {
          this.timeoutMonitor.removeRequest(requestMsg);
        }

        requestMsg.setTimeoutRetryCount(3);
        requestMsg.setResend(true);

        requestMsg.setErrorCode(900005);
        requestMsg.setErrorMsg("local upload picture occur timeout");
        onStatusChanged(requestMsg, Status.STATUS_UPLOAD_FAILD);
      }
      else {
        T.d("upload", "retry=" + i);
        T.d("upload", "request=" + requestMsg);
        requestMsg.setTimeoutRetryCount(i - 1);

        if (this.timeoutMonitor != null) {
          // Re-arms the monitor with a longer timeout instead of resending; the same slice keeps
          // uploading.
          this.timeoutMonitor.addRequestWithTimeout(requestMsg, this.retryTimeouts[(i % 3)]);
        }

      }

      break;
    case STATUS_UPLOAD_OK:
      T.d("upload", "STATUS_UPLOAD_OK:" + requestMsg.getLocalPath());

      removeRequest(requestMsg);

      finishRequest(requestMsg);

      // getFileMsg() must be non-null on success, since it is dereferenced here.
      T.d("UploadJudge", "size=" + requestMsg.getFileMsg().getFileSize() + ",cost time=" + (System.currentTimeMillis() - requestMsg.getStartTime()));

      T.d("UploadStatus", "status ok " + requestMsg.getLocalPath());
      super.onStatusChanged(requestMsg, status);
      break;
    case STATUS_UPLOADING:
      T.d("upload", "STATUS_UPLOADING:" + requestMsg);

      // Queues the next slice first, then resets the failure retry budget to 3 and restarts the
      // timeout window for that slice.
      sendSliceData(requestMsg);
      if (requestMsg.getRetryCount() < 0) {
        break;
      }

      requestMsg.setRetryCount(3);

      if (this.timeoutMonitor != null) {
        this.timeoutMonitor.removeRequest(requestMsg);

        this.timeoutMonitor.addRequest(requestMsg);
      }

      super.onStatusChanged(requestMsg, status);
      break;
    default:
      T.d("upload", "default. impossible!!!!");
    }
  }

  /**
   * Checks whether the buffered slice can be resent as it is. If the offset is past the end of the
   * file, the request is reset to the start with a 2048-byte slice and the check fails.
   */
  private static boolean packetValid(IRequestMsg requestMsg) {
    if (requestMsg == null) {
      return false;
    }

    long filesize = 0L;

    IFileMsg fileMsg = requestMsg.getFileMsg();

    if (fileMsg != null) {
      filesize = fileMsg.getFileSize();
    }

    long offset = requestMsg.getOffset();
    if (offset > filesize)
    {
      requestMsg.setOffset(0L);
      requestMsg.setSliceSize(2048L);
      return false;
    }

    byte[] data = requestMsg.getData();
    long len = requestMsg.getSliceSize();

    if ((data == null) || (data.length != len)) {
      return false;
    }
    T.d("PacketValid", "filesize=" + filesize + ",len=" + len);

    return true;
  }

  /**
   * Doubles the slice size after each slice, except the first and on resends. Off Wi-Fi it is
   * capped at 20480: 2048 grows to 4096, 8192, 16384, then 20480. Wi-Fi has no cap.
   */
  private static void nextSliceSize(IRequestMsg requestMsg) {
    if (requestMsg.isResend()) {
      return;
    }

    if (requestMsg.getSliceCount() == 0) {
      return;
    }

    long size = requestMsg.getSliceSize();

    size <<= 1;

    boolean isWifi = requestMsg.isWifi();

    if (!isWifi) {
      if (size > 20480L) {
        size = 20480L;
      }
    }
    requestMsg.setSliceSize(size);

    T.d("SliceSizeDes", "isWiFi=" + isWifi + ",size=" + requestMsg.getSliceSize());
  }

  /**
   * Despite its name, this sets up a request for upload. It picks the starting slice size by
   * network, compresses the image on first use, resolves the server URL, fills in uin, and
   * computes the MD5 and first slice when none is set yet. Paused and null requests are left
   * untouched.
   */
  public final void removeRetryCount(IRequestMsg requestMsg) {
    if (requestMsg == null) {
      return;
    }
    if (requestMsg.isPaused())
    {
      return;
    }
    boolean isWiFi = false;

    long size = 0L;

    int netType = getNetType();

    if (netType == 1) {
      isWiFi = true;
      size = dataSliceSizeForWifi;
    } else {
      isWiFi = false;
      size = dataSliceSizeForOther;
    }

    requestMsg.setWifi(isWiFi);

    if (requestMsg.getFileMsg() == null)
    {
      long start_time = System.currentTimeMillis();
      String path = PhotoImageUtil.compressImage(QZoneAppInterface.getAppContext(), requestMsg.getLocalPath(), 0, requestMsg.isWifi());
      T.d("upload", "scale image use time=" + (System.currentTimeMillis() - start_time));

      requestMsg.setCompressedPath(path);
      requestMsg.setFileMsg(new PhotoUploadFileMsg(requestMsg.getCompressedPath()));
      // The file message is set before the null check, so it wraps a null path when compression
      // fails.
      if (path == null) {
        requestMsg.setRetryCount(-1);
        onStatusChanged(requestMsg, Status.STATUS_UPLOAD_FAILD);
        return;
      }
    }

    WatchDog.get().start();

    if (requestMsg.getFilePath() == null) {
      String addr = null;
      try {
        addr = ServerListProvider.get().getUploadServer();
        if (addr != null) {
          FILE_UPLOAD_SERVER_URL = addr;
          T.d("ServerUpload", "addr=" + FILE_UPLOAD_SERVER_URL);
        }
        else {
          T.d("ServerUpload", "addr is null");
        }
      }
      catch (Exception e) {
      }
      // Prefers an address from the DNS cache when the upload host is cached there, and falls back
      // to the URL itself.
      if (DNSCache.getInstance().isDNS(FILE_UPLOAD_SERVER_URL)) {
        String srv = DNSCache.getInstance().getServer();
        T.d("UploadServer", "srv=" + srv);
        if ((srv != null) && (srv.length() > 0))
          requestMsg.setFilePath(srv);
        else
          requestMsg.setFilePath(FILE_UPLOAD_SERVER_URL);
      }
      else
      {
        requestMsg.setFilePath(FILE_UPLOAD_SERVER_URL);
      }
    }
    requestMsg.setSliceSize(size);
    T.d("upload", "dataSliceSize=" + size);

    if (requestMsg.getUin() == null) {
      String uin = "" + LoginData.getInstance().getUin();
      requestMsg.setUin(uin);
    }

    IFileMsg fileMsg = requestMsg.getFileMsg();
    // An MD5 of 0 marks a file not yet hashed; the first slice is packed only then. Later slices
    // are packed from sendSliceData.
    if (fileMsg.getMd5() == 0) {
      String path = fileMsg.getPath();
      try
      {
        File file = new File(path);

        long start_time = System.currentTimeMillis();

        long filesize = fileMsg.getFileSize();
        T.d("UploadJudge", "filesize=" + filesize + ",path=" + path);
        fileMsg.setMd5(MD5.getFileMD5(file));
        long timeUse = System.currentTimeMillis() - start_time;
        T.d("upload", "MD5 time=" + timeUse);

        requestMsg.setStartTime(System.currentTimeMillis());
        packDataSlice(requestMsg);
      }
      catch (Exception ee)
      {
        requestMsg.setRetryCount(-1);
        onStatusChanged(requestMsg, Status.STATUS_UPLOAD_FAILD);
        ee.printStackTrace();
      }
    }
  }

  /**
   * Reads the next slice into the request. A resend reuses the buffered data when packetValid
   * accepts it. Empty reads and exceptions mark the request as not retryable (-1) and report
   * failure.
   */
  private void packDataSlice(IRequestMsg requestMsg) {
    boolean packValid = false;
    if (requestMsg.isResend()) {
      packValid = packetValid(requestMsg);

      if (packValid) {
        requestMsg.setResend(false);

        return;
      }
    }

    requestMsg.setResend(false);

    T.d("upload", "onPackData");

    long filelen = 0L;
    long offset = 0L;
    long len = 0L;
    int retries = 0;
    int readLen = 0;
    IFileMsg fileMsg = null;
    byte[] data = null;
    try {
      offset = requestMsg.getOffset();
      fileMsg = requestMsg.getFileMsg();
      filelen = fileMsg.getFileSize();

      retries = requestMsg.getSliceCount();

      nextSliceSize(requestMsg);

      len = requestMsg.getSliceSize();

      // Clamps the last slice to the bytes left: file 50000, offset 49152, slice 16384 gives 848.
      readLen = (int)(len + offset > filelen ? filelen - offset : len);

      data = fileMsg.readData(offset, readLen);

      if ((data == null) || (data.length == 0L) || (filelen == 0L)) {
        new String(fileMsg.getNameBytes());
        ServerLog.get().logSlice(requestMsg.getLocalPath(), requestMsg.getTaskId(), retries, offset, 0L, filelen, readLen, requestMsg.getSessionId());

        requestMsg.setErrorCode(900010);
        requestMsg.setErrorMsg("upload read local file error");

        requestMsg.setRetryCount(-1);
        requestMsg.finish();
        onStatusChanged(requestMsg, Status.STATUS_UPLOAD_FAILD);
        return;
      }
      // Slice count advances only after a successful read; nextSliceSize relies on it being 0 for
      // the first slice.
      requestMsg.setSliceCount(retries + 1);
      requestMsg.setData(data);
    } catch (Exception e) {
      requestMsg.setRetryCount(-1);
      onStatusChanged(requestMsg, Status.STATUS_UPLOAD_FAILD);
      T.d("upload", "onPackData exception");
      e.printStackTrace();
      return;
    }
    try
    {
      new String(fileMsg.getNameBytes());
      ServerLog.get().logSlice(requestMsg.getLocalPath(), requestMsg.getTaskId(), retries, offset, data.length, filelen, readLen, requestMsg.getSessionId()); } catch (Exception ex) {
    }
  }

  @Override
  public final void clear()
  {
    super.clear();

    // sendMap is replaced with an empty map here, so later calls can still use it.
    if (this.sendMap != null) {
      this.sendMap.clear();
      this.sendMap = new ConcurrentHashMap();
    }
  }

  @Override
  public final boolean clearRequests() {
    super.clearRequests();

    if (this.sendMap != null) {
      this.sendMap.clear();
      this.sendMap = new ConcurrentHashMap();
    }

    return true;
  }

  @Override
  public final void onTimeout(IRequestMsg requestMsg)
  {
    T.d("upload", "onTaskTimeout");
    // Acts only on requests still in sendMap, so a timeout arriving after completion or removal is
    // ignored.
    if (((UploadTask)this.sendMap.get(requestMsg)) != null)
      onStatusChanged(requestMsg, Status.STATUS_UPLOAD_TIMEOUT);
  }

  public final boolean isFreeProcessor()
  {
    return this.freeProcessorFlag.get();
  }
}
