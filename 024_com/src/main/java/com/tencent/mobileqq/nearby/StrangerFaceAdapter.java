/*
 * Loads stranger face bitmaps in three stages. A face with no known path waits in pendingRequests,
 * is sent in batches to the app's face request helper, and is tracked in requestingFaces. The
 * reply comes back through requestFaces and MSG_BATCH_ADD, which stores paths in pathCache and
 * moves the matching faces to decodeQueue, where six lazily started workers decode them. All
 * handler messages run on the sub-thread looper, and observers are told of results there. Face
 * times set by callers are coalesced and flushed to the same helper.
 */
package com.tencent.mobileqq.nearby;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.MQLruCache;
import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.util.FaceInfo;
import com.tencent.mobileqq.util.IFaceRefreshObserver;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.MqqWeakReferenceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import mqq.os.MqqHandler;

import unnamed.DecodeFaceAction;

/**
 * 人脸适配器，包括加载，刷新等
 */
public class StrangerFaceAdapter implements Handler.Callback, IFaceAdapter {

  public static final String TAG = StrangerFaceAdapter.class.getSimpleName();
  public static final boolean DEBUG_ENABLED = false;
  /**
   * Six workers share decodeQueue, a batch of four pending faces is sent at once, 30 seconds is
   * the limit passed to isTimeOut for in-flight requests, and 50 is both the map sizing hint and
   * the in-flight count that triggers an expiry sweep.
   */
  private static final int DECODE_THREAD_COUNT = 6;
  private static final int REQUEST_BATCH_SIZE = 4;
  private static final int FACE_EXPIRE_MS = 30 * 1000;
  private static final int MAX_PENDING = 50;
  /**
   * MSG_DECODE_FACE and MSG_NOTIFY_REFRESH both notify observers, with isRefresh false and true
   * respectively.
   */
  public static final int MSG_NOTIFY_REFRESH = 1;
  public static final int MSG_DECODE_FACE = 2;
  public static final int MSG_REQUEST_PATHS = 3;
  public static final int MSG_FLUSH_PENDING = 4;
  public static final int MSG_BATCH_ADD = 5;

  static {
    boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }

  /**
   * The application-wide image cache is shared with other code, so every access locks on it.
   */
  public final MQLruCache bitmapCache; // 最近的位图用于快速查找
  /**
   * Keyed by path key; entries survive clear and are dropped only by removeFromCache.
   */
  final HashMap pathCache; // face path cache
  final List observers; // 刷新回调
  AppInterface app; // 应用程序接口
  /**
   * Bound to the sub-thread looper, so handleMessage and the observer callbacks it makes run on
   * that thread.
   */
  public MqqHandler handler;
  final LinkedList pendingRequests; // 在等待路径创建的脸部列表
  /**
   * Keyed by bitmap key; an entry means a path request is in flight and holds the FaceInfo to
   * decode when the path arrives.
   */
  final HashMap requestingFaces; // map 的正在请求的脸部
  /**
   * Keyed by path key; keeps one FaceInfo per face for setFaceTime, so repeated times update the
   * same object.
   */
  final Hashtable faceInfoCache; // face info cache
  final LinkedList updateQueue; // 等待发送更新的脸部
  /**
   * Its monitor is also the wait/notify lock for the decode workers.
   */
  final LinkedList decodeQueue; // 解码队列 需要解码的脸是已经收集路径
  Object threadLock = new Object();
  /**
   * Null until the first face with a known path is enqueued, and again after clear.
   */
  StrangerFaceAdapter$FaceDecodeThread[] decodeThreads;
  private StrangerFaceAdapter$IFaceAction decodeAction = new DecodeFaceAction(this);

  public static void trimCache() {
    shrinkBitmapCache();
  }

  public StrangerFaceAdapter(AppInterface app) {
    super();
    this.app = app;
    this.bitmapCache = BaseApplicationImpl.imageCache;
    this.pathCache = new HashMap(MAX_PENDING);
    this.observers = new LinkedList();
    this.pendingRequests = new LinkedList();
    this.requestingFaces = new HashMap(MAX_PENDING);
    this.faceInfoCache = new Hashtable();
    this.updateQueue = new LinkedList();
    this.decodeQueue = new LinkedList();
    this.handler = new MqqWeakReferenceHandler(ThreadManager.getSubThreadLooper(), this);
  }

  @Override
  public void addObserver(IFaceRefreshObserver obs) {
    if (obs != null) {
      synchronized (observers) {
        if (!observers.contains(obs)) {
          observers.add(obs);
        }
      }
    }
  }

  @Override
  public void removeObserver(IFaceRefreshObserver obs) {
    if (obs != null) {
      synchronized (observers) {
        observers.remove(obs);
      }
    }
  }

  @Override
  public Bitmap getBitmap(FaceInfo faceInfo) {
    return faceInfo == null ? null : getBitmap(faceInfo.getBitmapKey());
  }

  /**
   * 取消对应脸部的请求
   *
   * @param faceInfo 脸
   * @return 是否有请求被取消
   */
  @Override
  public boolean cancelRequest(FaceInfo faceInfo) {
    boolean cancel = false;
    if (faceInfo != null) {
      // Check in pending requests queue
      synchronized (pendingRequests) {
        cancel |= pendingRequests.remove(faceInfo);
      }

      // Also remove from decode queue (in case already processed by path request)
      synchronized (decodeQueue) {
        cancel |= decodeQueue.remove(faceInfo);
      }

      // Also remove from any pending incoming request (in case already requested)
      synchronized (requestingFaces) {
        String key = faceInfo.getBitmapKey();
        if (null != requestingFaces.remove(key)) {
          cancel = true;
        }
      }
    }
    return cancel;
  }

  @Override
  public Drawable getDrawable(FaceInfo faceInfo) {
    return loadDrawable(faceInfo, false, true);
  }

  @Override
  public Drawable loadDrawable(FaceInfo faceInfo, boolean isAsync, boolean isDefault) {
    Drawable drawable = null;
    Bitmap bitmap;
    if (faceInfo != null) {
      String key = faceInfo.getBitmapKey();
      bitmap = getBitmap(key);
      if (bitmap != null) {
        drawable = new BitmapDrawable(BaseApplicationImpl.getContext().getResources(), bitmap);
      } else {
        if (!isAsync) {
          // Enqueue the face for loading
          enqueueFace(faceInfo);
        }
        // Use default avatar
        if (isDefault) {
          drawable = getDefaultDrawable(faceInfo);
        }
      }
    }
    return drawable;
  }

  @Override
  public Drawable getDefaultDrawable(FaceInfo faceInfo) {
    String defaultKey = null;
    if (null == faceInfo) {
      defaultKey = "static://DefaultFace";
    } else if (faceInfo.shape == 1) {
      defaultKey = "static://DefaultSquareFace";
    } else {
      defaultKey = "static://DefaultFace";
    }

    Drawable drawable = null;
    if ("static://DefaultSquareFace".equals(defaultKey)) {
      drawable = new ColorDrawable(Color.parseColor("#ebe9e9"));
    } else {
      Resources res = BaseApplicationImpl.getContext().getResources();
      Bitmap defaultBmp = getBitmap(defaultKey);
      if (defaultBmp == null) {
        defaultBmp = BitmapManager.decodeResource(res, 2130838339);
        if (defaultBmp != null) {
          cacheBitmap(defaultKey, defaultBmp);
        }
      }
      if (defaultBmp != null) {
        drawable = new BitmapDrawable(res, defaultBmp);
      }
    }
    return drawable;
  }

  @Override
  public Bitmap getBitmap(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    Bitmap bitmap = null;
    synchronized (bitmapCache) {
      bitmap = (Bitmap) bitmapCache.get(key);
    }
    return bitmap;
  }

  @Override
  public void removeFromCache(int busiType, String incomingTime, int flag) {
    String cacheKey = FaceInfo.buildPathKey(busiType, incomingTime, flag);
    synchronized (pathCache) {
      pathCache.remove(cacheKey);
    }
    synchronized (bitmapCache) {
      bitmapCache.remove(FaceInfo.buildBitmapKey(busiType, incomingTime, flag, 3));
      bitmapCache.remove(FaceInfo.buildBitmapKey(busiType, incomingTime, flag, 2));
      bitmapCache.remove(FaceInfo.buildBitmapKey(busiType, incomingTime, flag, 1));
    }
  }

  @Override
  public void clear() {
    synchronized (threadLock) {
      if (decodeThreads != null) {
        for (int i = 0; i < decodeThreads.length; i++) {
          if (decodeThreads[i] != null) {
            decodeThreads[i].terminate();
          }
        }
        synchronized (decodeQueue) {
          // Wakes every waiting worker so it sees running false and leaves its loop; a worker that
          // is decoding exits after its current face.
          decodeQueue.notifyAll();
        }
        // Nulling the array lets the next enqueueFace with a known path start a fresh set of
        // workers.
        decodeThreads = null;
      }

      handler.removeCallbacksAndMessages(null);
    }

    synchronized (decodeQueue) {
      decodeQueue.clear();
    }

    synchronized (pendingRequests) {
      pendingRequests.clear();
    }

    synchronized (requestingFaces) {
      requestingFaces.clear();
    }

    synchronized (faceInfoCache) {
      faceInfoCache.clear();
    }

    synchronized (updateQueue) {
      updateQueue.clear();
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_BATCH_ADD: {
        if (msg.obj instanceof List) {
          List<FaceInfo> faceList = (List<FaceInfo>) msg.obj;
          boolean forceRefresh = (msg.arg1 == 1);
          for (FaceInfo faceInfo : faceList) {
            processFaceInfo(faceInfo, forceRefresh);
          }
        }
        // After a batch, a sweep runs only when 50 or more requests are still in flight.
        if (requestingFaces.size() >= MAX_PENDING) {
          requeueExpiredFaces();
        }
        break;
      }
      case MSG_FLUSH_PENDING: {
        flushFaceUpdates();
        break;
      }
      case MSG_REQUEST_PATHS: {
        requestFacePaths();
        break;
      }
      case MSG_DECODE_FACE: {
        if (msg.obj instanceof FaceInfo) {
          FaceInfo faceInfo = (FaceInfo) msg.obj;
          if (faceInfo != null) {
            notifyObservers(false, faceInfo);
          }
        }
        break;
      }
      case MSG_NOTIFY_REFRESH: {
        if (msg.obj instanceof FaceInfo) {
          FaceInfo faceInfo = (FaceInfo) msg.obj;
          if (faceInfo != null) {
            notifyObservers(true, faceInfo);
          }
        }
        break;
      }
    }
    return true;
  }

  /**
   * Applies one path reply: it caches the path, then for each of the three bitmap types takes the
   * in-flight request and either decodes it or reports it without a bitmap. For example, a reply
   * with a path for a face whose type-2 request is in flight re-enqueues that request, while types
   * 1 and 3 do nothing unless forced with a cached bitmap.
   */
  private void processFaceInfo(FaceInfo info, boolean force) {
    if (info != null) {
      String key = info.getPathKey();
      synchronized (updateQueue) {
        // A reply drops the FaceInfo kept for setFaceTime, so the next time update creates a new
        // one.
        faceInfoCache.remove(key);
      }
      if (!TextUtils.isEmpty(info.facePath)) {
        // Put face path into cache
        synchronized (pathCache) {
          pathCache.put(key, info.facePath);
        }
      } else if (QLog.isColorLevel()) {
        NearbyUtils.logParams(TAG, new Object[]{
            "onGetFacePath, path is null",
            key});

      }

      boolean hasPath = (!TextUtils.isEmpty(info.facePath));
      // Check all 3 types for a single uin
      for (int type = 1; type <= 3; ++type) {

        // Removing the entry ends the in-flight state, so a later enqueueFace for this key is no
        // longer suppressed.
        key = FaceInfo.buildBitmapKey(info.busiType, info.uin, info.flag, type);
        FaceInfo task = null;
        synchronized (requestingFaces) {
          task = (FaceInfo) requestingFaces.remove(key);
        }
        // With force and a path, a cached bitmap of this type is evicted, and if no request was in
        // flight, the reply itself is decoded.
        if (force && hasPath) {
          synchronized (bitmapCache) {
            if (bitmapCache.remove(key) != null && task == null) {
              task = info;
            }
          }
        }
        // enqueueFace looks the path up in pathCache before choosing between decoding and
        // requesting.
        if (task != null && hasPath) {
          // Path is known, decode it
          enqueueFace(task);
        } else if (task != null) {
          // No path, notify observers without a new bitmap
          Message msg = Message.obtain();
          // Without a path, observers still hear of the face, with whatever bitmap is cached under
          // its key, possibly null.
          msg.what = MSG_DECODE_FACE;
          msg.obj = task;
          handler.sendMessage(msg);
        }
      }
    }
  }

  @Override
  public boolean enqueueFace(FaceInfo faceInfo) {
    if (faceInfo == null) {
      return false;
    }
    synchronized (decodeQueue) {
      if (decodeQueue.contains(faceInfo)) {
        return true;
      }
    }

    String id = faceInfo.getPathKey();
    String path = null;
    synchronized (pathCache) {
      path = (String) pathCache.get(id);
    }
    if (!TextUtils.isEmpty(path)) {
      faceInfo.facePath = path;
      // 路径取来后直接解码，所以需要开始线程
      startDecodeThreads();
      synchronized (decodeQueue) {
        faceInfo.recordTime(FaceInfo.STEP_DECODING);
        // Added at the head, so the most recently enqueued face is decoded first; notify wakes one
        // waiting worker.
        decodeQueue.addFirst(faceInfo);
        // 通知解码线程有活干了
        decodeQueue.notify();
      }
    } else {
      String key = faceInfo.getBitmapKey();
      FaceInfo task = null;
      synchronized (requestingFaces) {
        task = (FaceInfo) requestingFaces.get(key);
      }
      if (task != null) {
        // A request past the limit is dropped, so the face is asked for again below.
        if (task.isTimeOut(FaceInfo.STEP_REQUESTING, FACE_EXPIRE_MS)) {
          synchronized (requestingFaces) {
            requestingFaces.remove(key);
            task = null;
          }
        }
      }

      if (task != null) {
        return true;
      }

      synchronized (pendingRequests) {
        if (pendingRequests.contains(faceInfo)) {
          // No need to notify thread to process, since its already pending
          return true;
        }

        faceInfo.recordTime(FaceInfo.STEP_PENDING);
        pendingRequests.add(faceInfo);
      }

      // 攒够一批立即请求，否则延迟请求
      if (pendingRequests.size() >= REQUEST_BATCH_SIZE) {
        // A full batch is sent at once and replaces any delayed send. With fewer faces, one send
        // is scheduled 50 ms out, so three faces enqueued in quick succession share a single
        // request.
        handler.removeMessages(MSG_REQUEST_PATHS);
        handler.sendEmptyMessage(MSG_REQUEST_PATHS);
      } else if (!handler.hasMessages(MSG_REQUEST_PATHS)) {
        handler.sendEmptyMessageDelayed(MSG_REQUEST_PATHS, 50);
      }
    }
    return true;
  }

  @Override
  public Bundle requestFaces(Bundle params) {
    if (params != null) {
      // Needed so the FaceInfo parcelables in the bundle unmarshal with the right class loader.
      params.setClassLoader(FaceInfo.class.getClassLoader());
      ArrayList faceList = params.getParcelableArrayList("faceInfoList");
      boolean force = params.getBoolean("forceRefresh");
      if ((faceList != null) && (faceList.size() != 0)) {
        Message msg = Message.obtain();
        msg.what = MSG_BATCH_ADD;
        msg.obj = faceList;
        msg.arg1 = (force ? 1 : 0);
        handler.sendMessage(msg);
      }
    }

    return null;
  }

  private static void shrinkBitmapCache() {
    if (BaseApplicationImpl.imageCache != null) {
      // Integer division: a size of 400 becomes 300, and a size of 5 becomes 3.
      int toSize = BaseApplicationImpl.imageCache.size() * 3 / 4;
      BaseApplicationImpl.imageCache.trimToSize(toSize);
    }
  }

  private void startDecodeThreads() {
    // Double-checked, so the common path skips the lock and two callers cannot create two sets of
    // six workers.
    if (decodeThreads == null) {
      synchronized (threadLock) {
        if (decodeThreads == null) {
          decodeThreads = new StrangerFaceAdapter$FaceDecodeThread[DECODE_THREAD_COUNT];
          for (int i = 0; i < decodeThreads.length; i++) {
            decodeThreads[i] = new StrangerFaceAdapter$FaceDecodeThread(decodeQueue, decodeAction);
            decodeThreads[i].start();
          }
        }
      }
    }
  }

  private void cacheBitmap(String key, Bitmap bmp) {
    if (!TextUtils.isEmpty(key) && bmp != null) {
      synchronized (bitmapCache) {
        bitmapCache.put(key, bmp);
      }
    }
  }

  private void requeueExpiredFaces() {
    // Expired in-flight requests are dropped and reported to observers with whatever bitmap is
    // cached; they are not requested again here.
    if (requestingFaces.size() >= MAX_PENDING) {
      synchronized (requestingFaces) {
        Set keys = requestingFaces.keySet();
        if (keys != null && keys.size() > 0) {
          // The keys are copied so entries can be removed from the map during the loop.
          ArrayList<String> keysCopy = new ArrayList<String>(keys);
          for (String key : keysCopy) {
            FaceInfo task = (FaceInfo) requestingFaces.get(key);
            if (task != null && task.isTimeOut(FaceInfo.STEP_REQUESTING, FACE_EXPIRE_MS)) {
              requestingFaces.remove(key);

              Message msg = Message.obtain();
              msg.what = MSG_DECODE_FACE;
              msg.obj = task;
              handler.sendMessage(msg);
            }
          }
        }
      }
    }
  }

  /**
   * Passes the current bitmap, possibly null, to every observer while holding the observers lock,
   * so an observer must not add or remove observers from inside onFaceRefresh.
   */
  private void notifyObservers(boolean isRefresh, FaceInfo faceInfo) {
    Bitmap bitmap = null;
    synchronized (bitmapCache) {
      bitmap = (Bitmap) bitmapCache.get(faceInfo.getBitmapKey());
    }
    synchronized (observers) {
      if (observers.size() > 0) {
        Iterator iterator = observers.iterator();
        while (iterator.hasNext()) {
          IFaceRefreshObserver obs = (IFaceRefreshObserver) iterator.next();
          obs.onFaceRefresh(isRefresh, faceInfo, bitmap);
        }
      }
    }
  }

  /**
   * Snapshots and empties updateQueue under the lock, then hands the snapshot to the face request
   * helper outside the lock; app must be a NearbyAppInterface.
   */
  private void flushFaceUpdates() {
    ArrayList faceUpdateList = null;
    synchronized (updateQueue) {
      if (updateQueue.size() > 0) {
        faceUpdateList = new ArrayList(updateQueue.size());
        faceUpdateList.addAll(updateQueue);
        updateQueue.clear();
      }
    }

    if (faceUpdateList != null && faceUpdateList.size() > 0) {
      ((NearbyAppInterface) app).getFaceRequestHelper().updateFaceTimes(faceUpdateList);
    }

  }

  /**
   * Moves every pending face into requestingFaces with a fresh requesting time, then asks the
   * helper for all their paths in one synchronous call. A returned message is fed back through
   * requestFaces, so its bundle must use the faceInfoList and forceRefresh keys.
   */
  private void requestFacePaths() {
    ArrayList currentRequests = new ArrayList();
    // Get all currently pending requests
    synchronized (pendingRequests) {
      currentRequests.addAll(pendingRequests);
      pendingRequests.clear();
    }

    // Move requests to requesting list to prevent duplicate
    synchronized (requestingFaces) {
      if (currentRequests.size() > 0) {
        Iterator iterator = currentRequests.iterator();
        while (iterator.hasNext()) {
          FaceInfo task = (FaceInfo) iterator.next();
          task.recordTime(FaceInfo.STEP_REQUESTING);
          requestingFaces.put(task.getBitmapKey(), task);
        }
      }
    }

    long start = (QLog.isDevelopLevel() ? System.currentTimeMillis() : 0);
    Message m = ((NearbyAppInterface) app).getFaceRequestHelper().requestFacePaths(currentRequests);
    if (QLog.isDevelopLevel()) {
      NearbyUtils.logMessage(TAG, "reqFacePath ipc cost = ",
          new Object[]{Long.valueOf(Math.abs(System.currentTimeMillis() - start))});
    }
    if (m != null) {
      requestFaces(m.getData());
    }
  }

  @Override
  public void setFaceTime(int busiType, String strTargetUin, int flag, long faceTime) {
    if (!TextUtils.isEmpty(strTargetUin) && faceTime > 0) {
      String key = FaceInfo.buildPathKey(busiType, strTargetUin, flag);
      FaceInfo info = null;
      synchronized (faceInfoCache) {
        info = (FaceInfo) faceInfoCache.get(key);
        // The first call for a path key creates the FaceInfo; later calls reuse it until a path
        // reply removes it.
        if (info == null) {
          info = new FaceInfo(busiType, strTargetUin,
              false, (byte) 1, 3, false, flag);
          faceInfoCache.put(key, info);
        }
        info.faceTime = faceTime;
      }
      synchronized (updateQueue) {
        // Remove first, then add, so it moves to the end of the queue
        updateQueue.remove(info);
        // The remove keeps the reused object from appearing twice.
        updateQueue.add(info);
      }

      // Only one flush is scheduled at a time, so every call within 500 ms of the first goes out
      // in the same updateFaceTimes call.
      if (!handler.hasMessages(MSG_FLUSH_PENDING)) {
        handler.sendEmptyMessageDelayed(MSG_FLUSH_PENDING, 500);
      }
    }
  }
}
