/*
 * Service that relays received chat text to clients in other processes. onBind hands out a
 * MessageServiceStub built on this service, callbackList holds the IMessageCallback clients, and
 * broadcastMsg pushes each text to all of them. onStartCommand records the account and starts the
 * refresh thread once; onDestroy clears running and interrupts that thread.
 */
package com.tencent.av.remote;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;
import mqq.app.AppService;

import unnamed.MessageServiceStub;
import unnamed.MessageRefreshThread;

public class MessageService extends AppService
{
  public String logTag = "MessageService";
  public String peerUin = null;
  public String accountUin = null;
  public long time = Long.MAX_VALUE;
  public QQAppInterface appInterface = null;
  /**
   * RemoteCallbackList drops callbacks whose client process has died, so a broadcast only reaches
   * live clients.
   */
  public final RemoteCallbackList<IMessageCallback> callbackList = new RemoteCallbackList<IMessageCallback>();
  final IMessageService$Stub serviceStub = new MessageServiceStub(this);
  /**
   * volatile so a change made on one thread, such as onDestroy clearing it, is seen by other
   * threads without locking.
   */
  public volatile boolean running = false;
  public byte[] lock = new byte[0];
  /**
   * Created with the service but started only in onStartCommand.
   */
  Thread refreshThread = new MessageRefreshThread(this, "video_refreshThread");

  public AppRuntime getAppRuntime()
  {
    return this.app;
  }

  /** Shows a received text as a bubble in every registered client (the refresh thread's call). */
  public static void showBubbleText(MessageService service, int vipBubbleId, String msg)
  {
    service.broadcastMsg(vipBubbleId, msg);
  }

  // 把消息分发给所有已注册的回调
  public void broadcastMsg(int vipBubbleId, String msg)
  {
    // beginBroadcast must be paired with the finishBroadcast call below; count is a snapshot of
    // the clients registered at this moment.
    int count = this.callbackList.beginBroadcast();
    try
    {
      // One RecvMsg is refilled for each client; every copy carries type 0 and the current
      // accountUin and peerUin.
      RecvMsg recvMsg = new RecvMsg();
      for (int index = 0; index < count; index++)
      {
        recvMsg.setVipBubbleId(vipBubbleId);
        recvMsg.setType(0);
        recvMsg.setAccountUin(this.accountUin);
        recvMsg.setFriendUin(this.peerUin);
        recvMsg.setMsg(msg);
        this.callbackList.getBroadcastItem(index).onRecvMsg(recvMsg);
      }
    }
    catch (RemoteException e)
    {
      // The catch sits outside the loop, so one RemoteException stops delivery to the remaining
      // clients; finishBroadcast still runs afterwards.
      QLog.d(this.logTag, 2, "callBack RemoteException", e);
    }
    this.callbackList.finishBroadcast();
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    QLog.d(this.logTag, 2, "onUnbind");
    return super.onUnbind(intent);
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    QLog.d(this.logTag, 2, "onBind");
    return this.serviceStub;
  }

  @Override
  public void onCreate()
  {
    QLog.d(this.logTag, 2, "onCreate");
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    QLog.d(this.logTag, 2, "onStartCommand");
    // appInterface and accountUin stay null when the runtime is not a QQAppInterface.
    if ((getAppRuntime() instanceof QQAppInterface))
    {
      this.appInterface = ((QQAppInterface)getAppRuntime());
      if (this.appInterface != null)
        this.accountUin = this.appInterface.getAccount();
    }
    // onStartCommand runs on every start request, and starting the same Thread twice throws
    // IllegalThreadStateException, so the flag allows only the first start.
    if (!this.running)
    {
      this.running = true;
      this.refreshThread.start();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy()
  {
    QLog.d(this.logTag, 2, "onDestroy");
    // Clears the flag and then interrupts the thread, which also wakes it from any sleep or wait.
    this.running = false;
    this.refreshThread.interrupt();
    super.onDestroy();
  }
}
