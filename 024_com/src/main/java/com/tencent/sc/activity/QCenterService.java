/*
 * Sync service that hosts the Qzone, message and LBS sub-services and builds Qzone app-status
 * requests. onCreateService sets the app id and a 20-second timeout, creates the three
 * sub-services, records itself as the shared instance and posts message 0 to its handler.
 * onDestroy drops the sub-services' references, unregisters push for the current account and exits
 * the process. Each incoming request is wrapped in a RequestRunnable.
 */
package com.tencent.sc.activity;

import com.tencent.sc.app.SCApplication;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.common.config.AppSetting;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.sync.SyncService;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.ScPushMgr;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.lbs.SCLbsService;
import com.tencent.sc.message.MessageService;
import com.tencent.qqservice.sub.qzone.QZoneService;
import com.tencent.sc.qzone.QZoneServiceImpl;
import com.tencent.sc.qzone.QZoneWupUtils;

public class QCenterService extends SyncService
{
  public static final int ALARM = 1;
  public static final int DIRECT = 0;
  public static final String TAG = "QCenter Service";
  /**
   * getInstance makes a bare instance if none exists, but onCreateService overwrites it with the
   * instance the framework created.
   */
  private static QCenterService mInstance = null;
  /**
   * True from onCreateService until onDestroy.
   */
  static boolean isAlive = false;

  public QZoneService qzoneService;
  public MessageService messageService;
  public SCLbsService lbsService;
  boolean initialized = false;
  public Handler handler = new CenterServiceHandler(this);

  public static QCenterService getInstance() {
	  if(mInstance == null)
	  {
		  mInstance = new QCenterService();
	  }
	  return mInstance;
  }
  public void onCreateService()
  {
    super.onCreateService();
    QLog.i("QCenter Service", "QCService has created.");
    setAppID(AppSetting.SC_APP_ID);
    this.qzoneService = new QZoneService(this);
    this.messageService = new MessageService();
    this.lbsService = new SCLbsService();
    setTimeout(20000L);
    isAlive = true;
    mInstance = this;
    // Posted only after the three sub-services and mInstance are set.
    handler.sendEmptyMessage(0);
  }
  
  public void onDestroy() {
	super.onDestroy();
	QZoneService.ctx = null;
	MessageService msgService = this.messageService;
	msgService.listener = null;
	msgService.handler = null;
	msgService.dataCache = null;
	this.lbsService.serviceHelper = null;
	// Push is unregistered while AccountInfo.uin still holds the current account.
	ScPushMgr.unRegisterAllNotifyPush(AccountInfo.uin);
	isAlive = false;
	QLog.i("QCenter Service", "QCenterService has destroyed.");
	// This ends the whole process, so every static, including mInstance and isAlive, starts fresh
	// on the next launch.
	System.exit(0);
  }
  
  public void handleRequest(ToServiceMsg msg, SendHandler sendHandler) {
	    Runnable task = new RequestRunnable(this, msg, sendHandler);
	    // keep request handling off the main thread
	    if (Thread.currentThread() == Looper.getMainLooper().getThread())
	    {
	      // On the main thread the task goes to the SCApplication executor; on any other thread it
	      // runs inline on the caller.
	      SCApplication.execute(task);
	      return;
	    }
	    task.run();
  }

  public FromServiceMsg onSyncRespMsg(ToServiceMsg msg)
  {
    // The reply only echoes the request's app id, request id, uin and command.
    return new FromServiceMsg(msg.getAppId(), msg.getRequestId(), msg.getUin(), msg.getServiceCmd());
  }

  public String getSubServiceName()
  {
    return "QCenter Service";
  }

  public int getVersion()
  {
    return 1;
  }

  public static void getQzoneAppStatus()
  {
    Bundle msg = new Bundle();

    msg.putString("QZ_requestType", "fromNet");
    if (AccountInfo.uin != null)
    {
      // The string uin is parsed twice, once for the bundle and once for the packet; a uin such as
      // "10001" becomes 10001L in both.
      msg.putLong("uin", Long.parseLong(AccountInfo.uin));
      msg.putByteArray("wupBuffer", getWupBuffer(Long.parseLong(AccountInfo.uin)));
      
      QZoneServiceImpl.get().getQzoneAppStatus(msg);
    }
  }

  public static byte[] getWupBuffer(long uin)
  {
    // Builds the packet for servant AppServer, function getAppStatus, with the uin in a utf8
    // attribute stored under "cannon"; makeWupBuff then wraps the encoded packet.
    UniPacket uniPacket = QZoneWupUtils.createQZPack(String.valueOf(uin));
    UniAttribute attribute = new UniAttribute();
    uniPacket.setServantName("AppServer");
    uniPacket.setFuncName("getAppStatus");
    attribute.setEncodeName("utf8");
    attribute.put("uin", Long.valueOf(uin));
    uniPacket.put("cannon", attribute.encode());
    return QZoneWupUtils.makeWupBuff(uniPacket.encode());
  }

  private static boolean checkIRet(int ret)
  {
    // Only 0 passes here, while checkRet accepts any non-negative value; 3 passes checkRet but
    // fails checkIRet.
    return ret == 0;
  }

  private static boolean checkRet(int ret)
  {
    return ret >= 0;
  }
}
