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

/**
 * Routes scan-portal server replies to UI listeners; every listener callback runs on the main
 * looper, since onReceive only posts messages to mainHandler.
 */
public class ScanDataTransferManager implements Handler.Callback, Manager, BusinessObserver
{
  private final int MSG_DELAY_REQUEST = 4099;
  private final int MSG_NOTIFY_GRAB_RESULT = 4097;
  private final int MSG_NOTIFY_REMAIN_RESULT = 4098;
  private QQAppInterface app;
  /**
   * Held weakly so a destroyed screen can be collected; callers must keep their own strong
   * reference or callbacks silently stop.
   */
  public WeakReference awardListener;
  private Context context;
  public long defaultRequestInterval = 20000000L;
  /**
   * Takes priority over remainListener in handleMessage; no setter exists here, so it is assigned
   * directly.
   */
  public WeakReference mainRemainListener;
  private Handler mainHandler;
  public long nextRequestTime = -1L;
  public WeakReference remainListener;
  private Handler workHandler;
  
  public ScanDataTransferManager(QQAppInterface paramQQAppInterface)
  {
    QLog.d("ScanFu_ScanDataTransferManager", 2, "ScanDataTransferManager. QQAppInterface = " + paramQQAppInterface);
    this.app = paramQQAppInterface;
    this.context = BaseApplicationImpl.sApplication;
    this.mainHandler = new Handler(Looper.getMainLooper(), this);
    this.workHandler = new Handler(ThreadManager.getSubThreadLooper(), this);
    this.app.registObserver(this);
    // Starting at "now" lets the first requestRemainPack query at once instead of being delayed.
    this.nextRequestTime = System.currentTimeMillis();
  }
  
  public void setAwardResultListener(ScanDataTransferManager$AwardResultListener paramAwardResultListener)
  {
    this.awardListener = new WeakReference(paramAwardResultListener);
  }
  
  public void setRemainRedPackResultListener(ScanDataTransferManager$RemainRedPackResultlistener paramRemainRedPackResultlistener)
  {
    this.remainListener = new WeakReference(paramRemainRedPackResultlistener);
  }
  
  /**
   * Always returns true, whether the query was sent now or postponed.
   */
  public boolean requestRemainPack(int paramInt)
  {
    boolean bool = true;
    long l = System.currentTimeMillis();
    if (l < this.nextRequestTime)
    {
      // too early: postpone the query until the server-given interval has passed
      if (!this.mainHandler.hasMessages(4099))
      {
        Message localMessage = this.mainHandler.obtainMessage(4099);
        Bundle localBundle = new Bundle();
        localBundle.putInt("scanfu_port_id", paramInt);
        localMessage.setData(localBundle);
        // Delay is the remaining wait, e.g. nextRequestTime 5000 ms ahead gives a 5000 ms delay.
        this.mainHandler.sendMessageDelayed(localMessage, this.nextRequestTime - l);
        if (QLog.isColorLevel()) {
          QLog.d("ScanFu_ScanDataTransferManager", 2, "delay request remain hongbao " + paramInt);
        }
      }
    }
    else
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "queryRemainPackNumbers " + paramInt);
      }
      ScanFuServlet.requestRemainRedPacks(this.app, paramInt);
    }
    return bool;
  }
  
  /**
   * Returns false without sending anything when no live award listener exists, since the result
   * would have nowhere to go.
   */
  public boolean grabHongBao(int paramInt)
  {
    boolean bool = false;
    if ((this.awardListener != null) && (this.awardListener.get() != null))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "grabHongBao" + paramInt);
      }
      ScanFuServlet.requestResult(this.app, paramInt);
      bool = true;
    }
    return bool;
  }
  
  /**
   * Sent unconditionally, unlike grabHongBao; the result is not checked here.
   */
  public boolean grabRedPack(int paramInt1, int paramInt2, long paramLong, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9)
  {
    ScanFuServlet.requestSendScanfuReport(this.app, paramInt1, paramInt2, paramLong, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramInt8, paramInt9);
    return true;
  }
  
  /**
   * Runs on whichever looper owns the handler; all messages shown are posted to mainHandler, so
   * workHandler receives none here.
   */
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    Bundle localBundle = paramMessage.getData();
    switch (paramMessage.what)
    {
    case 4097: 
      int k = localBundle.getInt("scanfu_result_code", -1);
      int m = localBundle.getInt("scanfu_result_value", -1);
      String str = localBundle.getString("scanfu_result_URL");
      int n = localBundle.getInt("scanfu_result_interval", -1);
      int i1 = localBundle.getInt("scanfu_result_binggo_limit", 0);
      boolean bool = localBundle.getBoolean("key_req_follow", false);
      // A collected or unset listener means the result is dropped; it is not retried.
      if ((this.awardListener != null) && (this.awardListener.get() != null)) {
        ((ScanDataTransferManager$AwardResultListener)this.awardListener.get()).onAwardResult(k, m, str, n, i1, bool);
      }
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "handleMessage MSG_NOTIFY_GRAB_RESULT " + k + " money " + m + " url " + str + ",interval time is" + n);
      }
      break;
    case 4098: 
      int i = localBundle.getInt("scanfu_result_code", -1);
      long l1 = localBundle.getLong("scanfu_result_value", 0L);
      long l2 = localBundle.getLong("scanfu_result_interval", -1L);
      // When the main listener is live the other listener is skipped, so only one of them is
      // notified per result.
      if ((this.mainRemainListener != null) && (this.mainRemainListener.get() != null))
      {
        ((ScanDataTransferManager$RemainRedPackResultlistener)this.mainRemainListener.get()).onRemainResult(i, l1, l2);
        if (QLog.isColorLevel()) {
          QLog.d("ScanFu_ScanDataTransferManager", 2, "handleMessage Main Looper MSG_NOTIFY_REMAIN_RESULT " + i + " remain numbers " + l1 + " interval time is" + l2);
        }
      }
      else
      {
        if ((this.remainListener != null) && (this.remainListener.get() != null)) {
          ((ScanDataTransferManager$RemainRedPackResultlistener)this.remainListener.get()).onRemainResult(i, l1, l2);
        }
        if (QLog.isColorLevel()) {
          QLog.d("ScanFu_ScanDataTransferManager", 2, "handleMessage tool process MSG_NOTIFY_REMAIN_RESULT " + i + " remain numbers " + l1 + " interval time is" + l2);
        }
      }
      break;
    case 4099: 
      // No default is given, so a missing key yields 0 per Bundle.getInt.
      int j = localBundle.getInt("scanfu_port_id");
      // The handler can fire after a long delay; guarded so a cleared app reference does not
      // trigger a query.
      if (this.app != null) {
        ScanFuServlet.requestRemainRedPacks(this.app, j);
      }
      if (QLog.isColorLevel())
      {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "handleMessage MSG_DELAY_REQUEST " + j);
      }
      break;
    default: 
      break;
    }
    return true;
  }
  
  @Override
  public void onReceive(int paramInt, boolean paramBoolean, Bundle paramBundle)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager", 2, "onReceive, " + paramInt + ", " + paramBoolean + ", " + paramBundle);
    }
    switch (paramInt)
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
    // All commands other than 1 and 14 are ignored.
    default: 
      return;
    case 1: 
    {
      String str1 = paramBundle.getString("k_url");
      int m = paramBundle.getInt("k_id", -1);
      int n = paramBundle.getInt("k_code", -1);
      int i1 = paramBundle.getInt("k_money", -1);
      int i2 = paramBundle.getInt("k_type", -1);
      paramBundle.getBoolean("k_s_follow", true);
      int i3 = paramBundle.getInt("key_award_id", -1);
      int i4 = paramBundle.getInt("key_promotion_id", -1);
      int i5 = paramBundle.getInt("key_req_interval", -1);
      int i6 = paramBundle.getInt("key_req_reach_top", 0);
      boolean bool3 = paramBundle.getBoolean("key_req_follow", false);
      int i7 = -1;
      // Result mapping: failure stays -1; success with nonzero code gives 3; k_type 0 gives 2,
      // k_type 1 gives 1, any other type gives 3.
      if ((paramBoolean) && (n == 0))
      {
        switch (i2)
        {
        case 0: 
          i7 = 2;
          break;
        case 1: 
          i7 = 1;
          break;
        default: 
          i7 = 3;
          break;
        }
      }
      else if (paramBoolean)
      {
        i7 = 3;
      }
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "onReceive cmd = CMD_RESULT, portId = " + m + ", url = " + str1 + ", result = " + i7 + ", money = " + i1 + ", awardId = " + i3 + ", promotionId = " + i4 + " interval time is " + i5 + ",isBingGoLimit " + i6);
      }
      Bundle localBundle = new Bundle();
      localBundle.putInt("scanfu_result_code", i7);
      localBundle.putInt("scanfu_result_value", i1);
      localBundle.putString("scanfu_result_URL", str1);
      localBundle.putInt("scanfu_result_interval", i5);
      localBundle.putInt("scanfu_result_binggo_limit", i6);
      localBundle.putBoolean("key_req_follow", bool3);
      // The bundle is rebuilt with scanfu_ keys so handleMessage reads one fixed key set
      // regardless of the server bundle.
      if (this.mainHandler != null)
      {
        Message localMessage = this.mainHandler.obtainMessage(4097);
        localMessage.setData(localBundle);
        this.mainHandler.sendMessage(localMessage);
      }
      return;
    }
    case 14: 
    {
      String str2 = paramBundle.getString("k_url");
      int j = paramBundle.getInt("k_id", -1);
      int k = paramBundle.getInt("k_code", -1);
      int i = paramBundle.getInt("k_money", -1);
      paramBundle.getInt("k_type", -1);
      paramBundle.getBoolean("k_s_follow", true);
      int i1 = paramBundle.getInt("key_award_id", -1);
      int i2 = paramBundle.getInt("key_promotion_id", -1);
      int i3 = paramBundle.getInt("k_count", -1);
      int i4 = paramBundle.getInt("key_req_interval", -1);
      int m = -1;
      if ((paramBoolean) && (k == 0))
      {
        // Only a successful reply with an interval moves the throttle; e.g. interval 3000 at time
        // T lets the next query run from T+3000. A failed reply keeps the old time.
        if (i4 != -1) {
          this.nextRequestTime = (i4 + System.currentTimeMillis());
        }
        // A non-negative remaining count gives result 1, a missing or negative count gives 2;
        // failure stays -1.
        if (i3 >= 0) {
          m = 1;
        } else {
          m = 2;
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("ScanFu_ScanDataTransferManager", 2, "onReceive cmd = CMD_FETCH_REMAIN_PACKAGES, portId = " + j + ", url = " + str2 + ", result = " + m + ", money = " + i + ", awardId = " + i1 + ", promotionId = " + i2 + ",remian count is " + i3 + ",nextIntervalTime is " + i4);
      }
      Bundle localBundle = new Bundle();
      localBundle.putInt("scanfu_result_code", m);
      // Widened to long to match onRemainResult; -1 still means absent.
      localBundle.putLong("scanfu_result_value", i3);
      localBundle.putLong("scanfu_result_interval", i4);
      if (this.mainHandler != null)
      {
        Message localMessage = this.mainHandler.obtainMessage(4098);
        localMessage.setData(localBundle);
        this.mainHandler.sendMessage(localMessage);
      }
      return;
    }
    }
  }
  
  @Override
  public synchronized void onDestroy()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ScanFu_ScanDataTransferManager", 2, "onDestroy");
    }
    // The explicit removes are covered by removeCallbacksAndMessages(null), which clears every
    // pending message, including a delayed query.
    this.mainHandler.removeMessages(4098);
    this.mainHandler.removeMessages(4097);
    this.mainHandler.removeMessages(4099);
    this.mainHandler.removeCallbacksAndMessages(null);
    // Must run so the app no longer delivers replies to this destroyed manager.
    this.app.unRegistObserver(this);
  }
}
