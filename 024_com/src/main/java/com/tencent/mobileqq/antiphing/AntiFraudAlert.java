/*
 * Asks a server whether a given uin is flagged for fraud and caches the answer. checkFraud keeps
 * the observer in a static weak reference. Only when UinFraudInfo reports the uin's entry as
 * expired does it start this servlet with the uin in an intent. onSend turns that into a
 * length-prefixed OIDB request. onReceive parses the reply, writes the type into the UinFraudInfo
 * singleton and notifies the observer for fraud and suspect results. getUinFraudType only reads
 * that cache, and the fraudType field is a separate value used only by its own accessors.
 */
package com.tencent.mobileqq.antiphing;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import mqq.app.MSFServlet;
import mqq.app.NewIntent;
import mqq.app.Packet;

import tencent.im.oidb.oidb_sso;

/**
 * 诈骗检测类
 *
 */
public class AntiFraudAlert extends MSFServlet
{
  /** 好友诈骗 */
  public static final int TYPE_FRAUD = 1;

  /** 好友疑似诈骗 */
  public static final int TYPE_SUSPECT = 2;

  /** 好友正常 */
  public static final int TYPE_NORMAL = 0;

  private static final String LOG_TAG = "AntiFraud";

  private static final String EXTRA_UIN = "k_uin";

  private static final String SSO_COMMAND = "OidbSvc.0x476_146";

  //当前检测的用户的结果
  private int fraudType = TYPE_NORMAL;
  /**
   * Static, so every instance shares it, including whichever instance handles the reply. Being
   * weak, it does not keep the observer alive, and get may yield null.
   */
  private static WeakReference observerRef = null;
  
  public void setFraudType(int type) {
	  fraudType = type;
  }

  public int getFraudType() {
	  return fraudType;
  }

  /**
   * 初始化
   * @param app QQAppInterface
   * @param uin 需要检测的uin
   */
  public void checkFraud(QQAppInterface app, long uin, FraudListObserver observer)
  {
	  observerRef = null;
	  // Replaced on every call, even when no request is sent, so only the latest observer can be
	  // notified.
	  observerRef = new WeakReference(observer);
	  if (UinFraudInfo.getInstance().isCacheExpired(uin) == true)
	  {
	      if (QLog.isColorLevel())QLog.d(LOG_TAG, 2, "uin cache is out of date, update it! ");
	      requestFraudUpdate(app, uin);
	  }	  
  }
  /**
   * 获取 uin 的诈骗状态
   * @param uin long
   * @return int
   */
  public int getUinFraudType(long uin)
  {
    return UinFraudInfo.getInstance().getFraudType(uin);
  }

  /**
   * 发送检测请求
   * @param app QQAppInterface
   * @param uin long
   */
  private void requestFraudUpdate(QQAppInterface app, long uin)
  {
    // A uin of 0 is never sent; onSend applies the same check.
    if (uin == 0)
      return;
    //请求检测，并传入需要检测的uin号码
    NewIntent intent = new NewIntent(app.getAppContext(), AntiFraudAlert.class);
    intent.putExtra(EXTRA_UIN, uin);
    app.startServlet(intent);
  }

  /**
   * 发送检测数据
   */
  @Override
  public void onSend(Intent intent, Packet packet)
  {      
    if ((intent == null) || (packet == null))
      return;
    
    QQAppInterface app = (QQAppInterface)getAppRuntime();
    long uin = intent.getLongExtra(EXTRA_UIN, 0);
     if (uin != 0)
    {
      // The cast keeps the uin's low 32 bits, and putInt writes them as the same four bytes as the
      // unsigned value. A uin such as 3000000000 therefore goes out intact even though the int is
      // negative.
      packet.putSendData(buildRequestPacket((int)uin));
      
      packet.setSSOCommand(SSO_COMMAND);
    }    
  }

  /**
   * 构造检测数据
   * @param uin int
   * @return byte[]
   */
  private byte[] buildRequestPacket(int uin)
  {
    oidb_sso.OIDBSSOPkg oidb_ssopkg = new oidb_sso.OIDBSSOPkg();
    oidb_ssopkg.uint32_command.set(1142);
    oidb_ssopkg.uint32_service_type.set(146);
    // The body is 6 bytes, big-endian by ByteBuffer default: a short 1 followed by the 4-byte uin.
    ByteBuffer localByteBuffer1 = ByteBuffer.allocate(6);
    localByteBuffer1.putShort((short)1);
    localByteBuffer1.putInt(uin);
    oidb_ssopkg.bytes_bodybuffer.setHasFlag(true);
    oidb_ssopkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(localByteBuffer1.array()));
    byte[] arrayOfByte1 = oidb_ssopkg.toByteArray();
    // Frames the encoded package with a 4-byte length that counts itself, so a 20-byte package is
    // sent as 24 bytes starting with the value 24; onReceive subtracts the same 4.
    ByteBuffer localByteBuffer2 = ByteBuffer.allocate(4 + arrayOfByte1.length);
    localByteBuffer2.putInt(4 + arrayOfByte1.length);
    localByteBuffer2.put(arrayOfByte1);
    return localByteBuffer2.array();
  }

  /**
   * 处理返回数据
   * @param intent Intent
   * @param fromServiceMsg FromServiceMsg
   */
  @Override
  public void onReceive(Intent intent, FromServiceMsg fromServiceMsg)
  {
    boolean success = fromServiceMsg.isSuccess();

    if (QLog.isColorLevel())
    	QLog.d(LOG_TAG, 2, "ReduFriendServlet onReceive() is called, isSuccess is:" + success);

    Bundle bundle = new Bundle();
    // A failed reply changes neither the cache nor the observer.
    if (!success)
      return;
    try
    {
      ByteBuffer localByteBuffer1 = ByteBuffer.wrap(fromServiceMsg.getWupBuffer());
      int body1_length = localByteBuffer1.getInt() - 4;
      byte[] arrayOfByte = new byte[body1_length];
      localByteBuffer1.get(arrayOfByte);

      oidb_sso.OIDBSSOPkg oidb_ssopkg = new oidb_sso.OIDBSSOPkg();
      oidb_ssopkg.mergeFrom(arrayOfByte);

      // Only a present result of 0 is parsed; any other result leaves the cache unchanged.
      if ((oidb_ssopkg.uint32_result.has()) && (oidb_ssopkg.uint32_result.get() == 0))
      {
        ByteBuffer localByteBuffer2 = ByteBuffer.wrap(oidb_ssopkg.bytes_bodybuffer.get().toByteArray());
        //先读4个字节(version)
        long version = localByteBuffer2.getInt();
        //再读2(类型)个字节的部分
        short type = localByteBuffer2.getShort();        
        //再读4个字节的uin
        int uinColumnSize = 4;
        byte[] arrayOfByte2 = new byte[uinColumnSize];
        localByteBuffer2.get(arrayOfByte2);
        long uin = Utils.getUnsignedInt(arrayOfByte2, 0);
        //再读uin后的1个字节，后5个bit是结果
        byte rawType = localByteBuffer2.get();
        //删除最左边3个bit位，所以只保留后5个bit位，得到真实的结果
        int uintType = rawType & 0x1F;        
        long updateTimeStamp = System.currentTimeMillis();
        //把检测状态更新到缓存
        if ((uintType > 0) && (uintType < 3))
        {
          // For example, a raw byte 0x22 keeps 0x02 after the mask, so the uin is cached as
          // TYPE_SUSPECT and the observer is told. Values 0 and 3 to 31 go to markNormal without
          // any notification.
          UinFraudInfo.getInstance().setFraudType(uin, uintType);
          //通知观察者
          if (observerRef != null){
        	  // If the observer has already been collected, the result is only cached.
        	  FraudListObserver observer = (FraudListObserver)observerRef.get();
        	  if (observer != null)
        		  observer.onFraudResult(uin, true, null);
          }
        }
        //把检测状态更新到缓存
        else{
        	UinFraudInfo.getInstance().markNormal(uin);
        }
      }
    } catch (Exception e) {
    	// A reply shorter than the fields read makes ByteBuffer throw, and a malformed package can
    	// make mergeFrom throw. Both end here, logged only, with the cache untouched.
    	if (QLog.isColorLevel())QLog.d(LOG_TAG, 2, "AntiFraud onReceive occurs exception,error msg is:" + e.getMessage(), e);
    }
  }
}
