/*
 * Sends scan-event requests through ScanFuServlet and routes the replies back to the UI thread.
 * The constructor registers this object as a BusinessObserver, so server replies reach onReceive.
 * onReceive turns each reply into a Bundle and posts it to the main-thread handler. handleMessage
 * then passes it to listeners held only through weak references. Remaining-pack queries are
 * throttled by nextRequestTime, which each successful remain reply moves forward. onDestroy drops
 * pending messages and unregisters the observer.
 */
package com.tencent.mobileqq.portal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import mqq.manager.Manager;
import mqq.observer.BusinessObserver;
import mqq.util.WeakReference;

public class ScanDataTransferManager implements Handler.Callback, Manager, BusinessObserver
{
  private final int MSG_DELAY_REQUEST = 4099;
  private final int MSG_NOTIFY_GRAB_RESULT = 4097;
  private final int MSG_NOTIFY_REMAIN_RESULT = 4098;
  private QQAppInterface app;
  public WeakReference awardListener;
  private Context context;
  /**
   * Nothing in this class reads this value. The wait that is actually applied comes from the
   * server interval in onReceive.
   */
  public long defaultRequestInterval = 20000000L;
  public WeakReference mainRemainListener;
  private Handler mainHandler;
  /**
   * Earliest wall-clock time in milliseconds at which requestRemainPack may query at once. It
   * starts at construction time, so the first query is never deferred.
   */
  public long nextRequestTime = -1L;
  public WeakReference remainListener;
  private Handler workHandler;
  
  public ScanDataTransferManager(QQAppInterface appInterface)
  {
    QLog.d("ScanFu_ScanDataTransferManager", 2, "ScanDataTransferManager. QQAppInterface = " + appInterface);
    this.app = appInterface;
    this.context = BaseApplicationImpl.sApplication;
    // Both handlers use this object as their callback, so every message lands in handleMessage.
    // Replies are always posted to mainHandler, so listeners run on the main thread.
    this.mainHandler = new Handler(Looper.getMainLooper(), this);
    this.workHandler = new Handler(ThreadManager.getSubThreadLooper(), this);
    // Without this registration onReceive gets no replies, and no listener is ever notified.
    this.app.registObserver(this);
    this.nextRequestTime = System.currentTimeMillis();
  }
  
  public void setAwardResultListener(ScanDataTransferManager$AwardResultListener listener)
  {
    // A weak reference does not keep the listener alive. Each call replaces the earlier listener,
    // so only one award listener is held at a time.
    this.awardListener = new WeakReference(listener);
  }
  
  public void setRemainRedPackResultListener(ScanDataTransferManager$RemainRedPackResultlistener listener)
  {
    this.remainListener = new WeakReference(listener);
  }
  
  /**
   * Returns true whether the query was sent now or deferred. Example: if nextRequestTime is
   * now+5000, the query is posted to run 5000 ms later.
   */
  public boolean requestRemainPack(int portId)
  {
    boolean result = true;
    long now = System.currentTimeMillis();
    if (now < this.nextRequestTime)
    {
      // too early: postpone the query until the server-given interval has passed
      if (!this.mainHandler.hasMessages(4099))
      {
        Message msg = this.mainHandler.obtainMessage(4099);
        Bundle data = new Bundle();
        data.putInt("scanfu_port_id", portId);
        msg.setData(data);
        this.mainHandler.sendMessageDelayed(msg, this.nextRequestTime - now);
        if (QLog.isColorLevel()) {
          QLog.d("ScanFu_ScanDataTransferManager", 2, "delay request remain hongbao " + portId);
        }
      }
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "queryRemainPackNumbers " + portId);
      }
      ScanFuServlet.requestRemainRedPacks(this.app, portId);
    }
    return result;
  }
  
  /**
   * The award request is sent only while an award listener is still reachable, because the reply
   * has no other receiver. Returns whether the request went out.
   */
  public boolean grabHongBao(int portId)
  {
    boolean requested = false;
    if ((this.awardListener != null) && (this.awardListener.get() != null))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "grabHongBao" + portId);
      }
      ScanFuServlet.requestResult(this.app, portId);
      requested = true;
    }
    return requested;
  }
  
  /**
   * Passes the scan statistics straight to the servlet report and always returns true. Any reply
   * arrives as an onReceive type this class ignores.
   */
  public boolean grabRedPack(int taskId, int stayTime, long timestamp, int identityCount, int identitySuccCount, int identityFailCount, int identitySuccAveTime, int identityFailAveTime, int playCount, int isBingoLimit)
  {
    ScanFuServlet.requestSendScanfuReport(this.app, taskId, stayTime, timestamp, identityCount, identitySuccCount, identityFailCount, identitySuccAveTime, identityFailAveTime, playCount, isBingoLimit);
    return true;
  }
  
  /**
   * Always returns true, so each message is treated as consumed, including unknown ones.
   */
  @Override
  public boolean handleMessage(Message msg)
  {
    Bundle data = msg.getData();
    switch (msg.what)
    {
    case 4097: 
      // Keys and getters match what onReceive stored. A missing key reads as -1, or 0 for the
      // bingo limit and false for the follow flag.
      int resultCode = data.getInt("scanfu_result_code", -1);
      int money = data.getInt("scanfu_result_value", -1);
      String url = data.getString("scanfu_result_URL");
      int interval = data.getInt("scanfu_result_interval", -1);
      int bingoLimit = data.getInt("scanfu_result_binggo_limit", 0);
      boolean reqFollow = data.getBoolean("key_req_follow", false);
      if ((this.awardListener != null) && (this.awardListener.get() != null)) {
        ((ScanDataTransferManager$AwardResultListener)this.awardListener.get()).onAwardResult(resultCode, money, url, interval, bingoLimit, reqFollow);
      }
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "handleMessage MSG_NOTIFY_GRAB_RESULT " + resultCode + " money " + money + " url " + url + ",interval time is" + interval);
      }
      break;
    case 4098: 
      int remainCode = data.getInt("scanfu_result_code", -1);
      long remainCount = data.getLong("scanfu_result_value", 0L);
      long remainInterval = data.getLong("scanfu_result_interval", -1L);
      // The main remain listener takes precedence. When it is alive, remainListener is not
      // notified for this reply.
      if ((this.mainRemainListener != null) && (this.mainRemainListener.get() != null))
      {
        ((ScanDataTransferManager$RemainRedPackResultlistener)this.mainRemainListener.get()).onRemainResult(remainCode, remainCount, remainInterval);
        if (QLog.isColorLevel()) {
          QLog.d("ScanFu_ScanDataTransferManager", 2, "handleMessage Main Looper MSG_NOTIFY_REMAIN_RESULT " + remainCode + " remain numbers " + remainCount + " interval time is" + remainInterval);
        }
      }
      else
      {
        if ((this.remainListener != null) && (this.remainListener.get() != null)) {
          ((ScanDataTransferManager$RemainRedPackResultlistener)this.remainListener.get()).onRemainResult(remainCode, remainCount, remainInterval);
        }
        if (QLog.isColorLevel()) {
          QLog.d("ScanFu_ScanDataTransferManager", 2, "handleMessage tool process MSG_NOTIFY_REMAIN_RESULT " + remainCode + " remain numbers " + remainCount + " interval time is" + remainInterval);
        }
      }
      break;
    case 4099: 
      // Set only by requestRemainPack when it defers a query.
      int portId = data.getInt("scanfu_port_id");
      // The deferred query is sent without checking nextRequestTime again. It fires after the
      // delay that was computed when it was scheduled.
      if (this.app != null) {
        ScanFuServlet.requestRemainRedPacks(this.app, portId);
      }
      if (QLog.isColorLevel())
      {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "handleMessage MSG_DELAY_REQUEST " + portId);
      }
      break;
    default: 
      break;
    }
    return true;
  }
  
  @Override
  public void onReceive(int type, boolean isSuccess, Bundle bundle)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager", 2, "onReceive, " + type + ", " + isSuccess + ", " + bundle);
    }
    switch (type)
    {
    case 2: 
    case 3: 
    case 4: 
    case 5: 
    case 6: 
    case 7: 
    case 8: 
    case 9: 
    case 10: 
    case 11: 
    case 12: 
    case 13: 
    // Every type other than 1 and 14 is ignored.
    default: 
      return;
    case 1: 
    {
      String url = bundle.getString("k_url");
      int portId = bundle.getInt("k_id", -1);
      int code = bundle.getInt("k_code", -1);
      int money = bundle.getInt("k_money", -1);
      int awardType = bundle.getInt("k_type", -1);
      bundle.getBoolean("k_s_follow", true);
      int awardId = bundle.getInt("key_award_id", -1);
      int promotionId = bundle.getInt("key_promotion_id", -1);
      int interval = bundle.getInt("key_req_interval", -1);
      int bingoLimit = bundle.getInt("key_req_reach_top", 0);
      boolean reqFollow = bundle.getBoolean("key_req_follow", false);
      // Outcome codes for the award reply: success with code 0 maps awardType 0 to 2, awardType 1
      // to 1, and any other type to 3. Success with a nonzero code gives 3, and a failed request
      // stays -1.
      int result = -1;
      if ((isSuccess) && (code == 0))
      {
        switch (awardType)
        {
        case 0: 
          result = 2;
          break;
        case 1: 
          result = 1;
          break;
        default: 
          result = 3;
          break;
        }
      }
      else if (isSuccess)
      {
        result = 3;
      }
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "onReceive cmd = CMD_RESULT, portId = " + portId + ", url = " + url + ", result = " + result + ", money = " + money + ", awardId = " + awardId + ", promotionId = " + promotionId + " interval time is " + interval + ",isBingGoLimit " + bingoLimit);
      }
      Bundle data = new Bundle();
      data.putInt("scanfu_result_code", result);
      data.putInt("scanfu_result_value", money);
      data.putString("scanfu_result_URL", url);
      data.putInt("scanfu_result_interval", interval);
      data.putInt("scanfu_result_binggo_limit", bingoLimit);
      data.putBoolean("key_req_follow", reqFollow);
      // The reply is handed to the main thread rather than handled here, so the listener always
      // runs on the main looper.
      if (this.mainHandler != null)
      {
        Message msg = this.mainHandler.obtainMessage(4097);
        msg.setData(data);
        this.mainHandler.sendMessage(msg);
      }
      return;
    }
    case 14: 
    {
      String url = bundle.getString("k_url");
      int portId = bundle.getInt("k_id", -1);
      int code = bundle.getInt("k_code", -1);
      int money = bundle.getInt("k_money", -1);
      bundle.getInt("k_type", -1);
      bundle.getBoolean("k_s_follow", true);
      int awardId = bundle.getInt("key_award_id", -1);
      int promotionId = bundle.getInt("key_promotion_id", -1);
      int remainCount = bundle.getInt("k_count", -1);
      int interval = bundle.getInt("key_req_interval", -1);
      int result = -1;
      if ((isSuccess) && (code == 0))
      {
        // The interval is added to currentTimeMillis, so it is treated as milliseconds. Example:
        // interval 3000 at time t sets nextRequestTime to t+3000. A missing interval (-1) leaves
        // the previous limit in place.
        if (interval != -1) {
          this.nextRequestTime = (interval + System.currentTimeMillis());
        }
        // Only a successful reply gives 1 (count present) or 2 (negative count). Anything else
        // stays -1, and the listener still receives it.
        if (remainCount >= 0) {
          result = 1;
        } else {
          result = 2;
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "onReceive cmd = CMD_FETCH_REMAIN_PACKAGES, portId = " + portId + ", url = " + url + ", result = " + result + ", money = " + money + ", awardId = " + awardId + ", promotionId = " + promotionId + ",remian count is " + remainCount + ",nextIntervalTime is " + interval);
      }
      Bundle data = new Bundle();
      data.putInt("scanfu_result_code", result);
      // The count and interval are stored as longs because handleMessage reads them with getLong.
      // An int entry there would read as the default instead.
      data.putLong("scanfu_result_value", remainCount);
      data.putLong("scanfu_result_interval", interval);
      if (this.mainHandler != null)
      {
        Message msg = this.mainHandler.obtainMessage(4098);
        msg.setData(data);
        this.mainHandler.sendMessage(msg);
      }
      return;
    }
    }
  }
  
  /**
   * Synchronized so teardown does not interleave with another synchronized call on this object.
   */
  @Override
  public synchronized void onDestroy()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager", 2, "onDestroy");
    }
    this.mainHandler.removeMessages(4098);
    this.mainHandler.removeMessages(4097);
    this.mainHandler.removeMessages(4099);
    // Clears every pending post on the main handler. After teardown no deferred query and no
    // listener callback runs.
    this.mainHandler.removeCallbacksAndMessages(null);
    // Stops further replies from reaching onReceive and posting new messages after teardown.
    this.app.unRegistObserver(this);
  }
}
