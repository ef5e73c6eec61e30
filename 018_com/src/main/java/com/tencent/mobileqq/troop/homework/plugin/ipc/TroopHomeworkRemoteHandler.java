/*
 * Bridges the homework plugin to its host app. Each query sends a bundle with a req_sub_cmd of 1,
 * 2 or 3 through the plugin interface's blocking "troop.homework.get_app_interface_data" transfer,
 * then reads a nickname, a troop file status or forwardable file info from the reply. Face bitmaps
 * are resolved from url to local avatar path, decoded and rounded, with both steps cached in maps;
 * on any miss the url is queued and one delayed request task is scheduled. The constructor
 * registers a face-response broadcast receiver, so release must be called when the handler is
 * done. Static accessors expose the context, tag, pending queue, listener list and url map to
 * other classes.
 */
package com.tencent.mobileqq.troop.homework.plugin.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteCommand;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import cooperation.troop_homework.model.HWTroopFileStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HeadRequestTask;
import unnamed.HeadResponseReceiver;
import unnamed.RemoteInvokeFinishListener;

public class TroopHomeworkRemoteHandler {
  private final String tag = getClass().getSimpleName();

  private TroopHomeworkAppInterface appInterface;
  private PluginInterface pluginInterface;
  private Context context;

  /**
   * Raw list of FaceReceiverListener objects; addFaceReceiverListener keeps it free of nulls and
   * duplicates.
   */
  private List faceReceiverListeners = new ArrayList();
  private final Runnable faceRequestTask = new HeadRequestTask(this);
  private final BroadcastReceiver faceReceiver = new HeadResponseReceiver(this);
  private final RemoteCommand.OnInvokeFinishLinstener invokeFinishListener = new RemoteInvokeFinishListener(this);
  /**
   * Urls waiting for a face; the move from empty to one entry is what posts faceRequestTask.
   */
  private ArrayList pendingFaceRequests = new ArrayList();
  /**
   * Maps a face url to its local file path, filled only when getAvatarPath returns non-null.
   */
  private Map faceUrlMap = new HashMap();
  /**
   * Keyed by file path rather than url, so two urls that resolve to the same path share one
   * decoded bitmap.
   */
  private Map faceBitmapCache = new HashMap();

  /**
   * Told of the uins whose face paths have arrived; returning false unregisters it.
   */
  public static abstract class FaceReceiverListener {
    public abstract boolean onFaceReceived(List uins);
  }

  // Accessors used by the helper classes in the unnamed package.
  public static Context getContext(TroopHomeworkRemoteHandler handler) {
    return handler.context;
  }

  public static String getTag(TroopHomeworkRemoteHandler handler) {
    return handler.tag;
  }

  public static ArrayList getPendingFaceRequests(TroopHomeworkRemoteHandler handler) {
    return handler.pendingFaceRequests;
  }

  public static List getFaceReceiverListeners(TroopHomeworkRemoteHandler handler) {
    return handler.faceReceiverListeners;
  }

  public static Map getFaceUrlMap(TroopHomeworkRemoteHandler handler) {
    return handler.faceUrlMap;
  }

  public TroopHomeworkRemoteHandler(TroopHomeworkAppInterface appInterface, Context context) {
    this.appInterface = appInterface;
    this.context = context;
    // With a null appInterface, pluginInterface stays null and all three query methods return
    // null.
    if (this.appInterface != null) {
      this.pluginInterface = this.appInterface.getPluginInterface();
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.tencent.qqhead.getheadresp");
    // The permission argument limits delivery to broadcasters holding that permission; a null
    // context fails here.
    this.context.registerReceiver(this.faceReceiver, filter, "com.tencent.qqhead.permission.getheadresp", null);
  }

  /**
   * Sub-command 1: blocks on the host transfer and returns null when there is no plugin interface
   * or no reply bundle.
   */
  public String queryNickName(long uin, long troopCode) {
    if (pluginInterface != null) {
      long startTime = System.currentTimeMillis();
      Bundle bundle = new Bundle();
      bundle.putInt("req_sub_cmd", 1);
      bundle.putLong("req_uin", uin);
      bundle.putLong("req_troop_code", troopCode);
      bundle = pluginInterface.transfer("troop.homework.get_app_interface_data", bundle);
      if (bundle != null) {
        if (QLog.isColorLevel())
          QLog.d(tag, 2, String.format("queryContactDisplayName of uin: %d, troopCode: %d, consumption: [%d]...", new Object[]{ Long.valueOf(uin), Long.valueOf(troopCode), Long.valueOf(System.currentTimeMillis() - startTime) }));
        // The reply must unparcel with this plugin's class loader, or its values may fail to load.
        bundle.setClassLoader(getClass().getClassLoader());
        return bundle.getString("resp_nick");
      }
    }
    return null;
  }

  /**
   * Sub-command 2 sends troop code, url, file name, size and bus id; the reply's serializable is
   * cast to HWTroopFileStatusInfo.
   */
  public HWTroopFileStatusInfo queryTroopFileStatusInfo(long troopCode, String url, String fileName, long fileSize, int busId) {
    if (pluginInterface == null)
      return null;
    long startTime = System.currentTimeMillis();
    Bundle bundle = new Bundle();
    bundle.putInt("req_sub_cmd", 2);
    bundle.putLong("req_troop_code", troopCode);
    bundle.putString("req_url", url);
    bundle.putString("req_filename", fileName);
    bundle.putLong("req_filesize", fileSize);
    bundle.putInt("req_busid", busId);
    bundle = pluginInterface.transfer("troop.homework.get_app_interface_data", bundle);
    if (bundle == null)
      return null;
    if (QLog.isColorLevel())
      QLog.d(tag, 2, String.format("queryTroopFileStatusInfo of url: %s, troopCode: %d, consumption: [%d]...", new Object[] { url, Long.valueOf(troopCode), Long.valueOf(System.currentTimeMillis() - startTime) }));
    bundle.setClassLoader(getClass().getClassLoader());
    return (HWTroopFileStatusInfo)bundle.getSerializable("resp_file_status_info");
  }

  /**
   * Sub-command 3 needs a non-null statusInfo, which is sent whole; a null statusInfo returns null
   * without any transfer.
   */
  public ForwardFileInfo queryForwardFileInfo(HWTroopFileStatusInfo statusInfo, long uin, long troopCode, long time) {
    if (pluginInterface != null && statusInfo != null) {
      long startTime = System.currentTimeMillis();
      Bundle bundle = new Bundle();
      bundle.putInt("req_sub_cmd", 3);
      bundle.putLong("req_uin", uin);
      bundle.putSerializable("req_file_status_info", statusInfo);
      bundle.putLong("req_time", time);
      bundle.putLong("req_troop_code", troopCode);
      Bundle response = pluginInterface.transfer("troop.homework.get_app_interface_data", bundle);
      if (response == null)
        return null;
      if (QLog.isColorLevel())
        QLog.d(tag, 2, String.format("queryForwardFileInfo of filename: %s, troopCode: %d, consumption: [%d]...", new Object[] { statusInfo.FileName, Long.valueOf(troopCode), Long.valueOf(System.currentTimeMillis() - startTime) }));
      response.setClassLoader(getClass().getClassLoader());
      return (ForwardFileInfo)response.getParcelable("resp_forward_file_info");
    }
    return null;
  }

  /**
   * Returns a cached or freshly decoded round bitmap, or null after queuing a request; callers
   * learn of later arrivals through a FaceReceiverListener.
   */
  public Bitmap getFaceBitmap(String url) {
    String facePath = (String)this.faceUrlMap.get(url);
    if (facePath == null) {
      try {
        facePath = QQAppInterface.getAvatarPath(url);
      } catch (VerifyError e) {
        e.printStackTrace();
      }
      if (facePath != null)
        this.faceUrlMap.put(url, facePath);
    }
    Bitmap bitmap = null;
    if (facePath != null) {
      bitmap = (Bitmap)this.faceBitmapCache.get(facePath);
      if (bitmap == null) {
        try {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inPreferredConfig = Bitmap.Config.ARGB_8888;
          BitmapManager.BitmapDecodeResult decodeResult = new BitmapManager.BitmapDecodeResult();
          BitmapManager.decodeFile(facePath, options, decodeResult);
          // Target edge is 50 dp in pixels; at density 2.0 this gives (int)(2.0 * 50) = 100.
          int size = (int)(this.context.getResources().getDisplayMetrics().density * 50.0F);
          bitmap = ImageUtil.getRoundFaceBitmap(decodeResult.bitmap, size, 50, 50);
          if (bitmap != null) {
            this.faceBitmapCache.put(facePath, bitmap);
          }
        } catch (Exception e) {}
      }
    }
    if (QLog.isColorLevel())
      QLog.d(this.tag, 2, new StringBuilder().append("getFaceBitmap(").append(url).append("): ").append(facePath).append(", request=").append(bitmap == null).toString());
    // A missing path and a failed decode both end here, so every null return also queues the url.
    if (bitmap == null)
      requestBuddyFace(url);
    return bitmap;
  }

  /**
   * Returns true only when the listener was non-null and not already registered.
   */
  public boolean addFaceReceiverListener(FaceReceiverListener listener) {
    if ((listener != null) && (!this.faceReceiverListeners.contains(listener))) {
      this.faceReceiverListeners.add(listener);
      return true;
    }
    return false;
  }

  public boolean removeFaceReceiverListener(FaceReceiverListener listener) {
    if (listener == null)
      return false;
    return this.faceReceiverListeners.remove(listener);
  }

  /**
   * unregisterReceiver throws IllegalArgumentException for a receiver not registered; catching it
   * lets release be called twice without harm.
   */
  public void release() {
    try {
      this.context.unregisterReceiver(this.faceReceiver);
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Needs a looper on the calling thread, since the Handler is built from Looper.myLooper(). Three
   * misses before the task runs add three urls but post only one task, 200 ms after the first.
   */
  private void requestBuddyFace(String url) {
    this.pendingFaceRequests.add(url);
    if (QLog.isColorLevel())
      QLog.d(this.tag, 2, new StringBuilder().append("requestBuddyFace: ").append(url).toString());
    // Only the first pending request schedules the batched task.
    if (this.pendingFaceRequests.size() <= 1)
      new Handler(Looper.myLooper()).postDelayed(this.faceRequestTask, 200L);
  }
}
