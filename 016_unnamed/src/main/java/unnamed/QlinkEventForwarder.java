/*
 * Turns callbacks from the Qlink side into notifications for the plugin interface held by a
 * QlinkProxyForQQ. Each Ql2QQ method logs its arguments, packs them into an Android Bundle under
 * an "Event" number and its own keys, and passes the Bundle to transfer with the action
 * "qlink.notify". Calls can also arrive as Observer updates whose argument is an Object array
 * holding a command number and a parameter array. update moves these onto the main thread, and
 * dispatchCall unpacks them into the matching Ql2QQ method. While the proxy has no plugin
 * interface, dispatchCall binds the service if needed and queues the argument on the proxy instead
 * of forwarding it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlAndQQInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class QlinkEventForwarder implements QlAndQQInterface.Ql2QQ, Observer
{
	/**
	 * Read only through static helpers of QlinkProxyForQQ, which supply the plugin interface, the
	 * bound state and the pending-call queue that dispatchCall relies on.
	 */
	final QlinkProxyForQQ proxy;
	
	public QlinkEventForwarder(QlinkProxyForQQ forQQ)
	{
		this.proxy = forQQ;
	}

	@Override
	public void getContactHead(String uin)
	{
		QlinkAppUtil$Log.info("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "GetContactHead. uin:" + uin);        

		// The plugin interface is looked up again on each call rather than cached. A direct call
		// made while it is null is logged and dropped here; only calls routed through dispatchCall
		// are queued to wait for it.
		if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQGetContactHeadOf: but mPluginInterface is null");
            return;
        }
				
		Bundle bundle = new Bundle();
		// Command 1 in dispatchCall ends up as event 3. The receiver tells notifications apart by
		// this number, and the uin goes under "param.uin", not the "Uin" key that event 1 uses.
		bundle.putInt("Event", 3);
		bundle.putString("param.uin", uin);
		
		//通知服务	
		QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void recvUnrecvFileMessage(String uin, QLAndQQStructDef.Ql2QQRecvFileInfo recvFileInfo)
	{
		//uin文件接收消息
		QlinkAppUtil$Log.info("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "RecvUnrecvFileMessage. uin:" + uin);
        
      	if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
            QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQRecvUnrecvFileMessage: but mPluginInterface is null");
            return;
        }
    		
		Bundle bundle = new Bundle();
		// Reached from command 2, where params[0] becomes "Uin" and params[1], a
		// Ql2QQRecvFileInfo, is stored as a Serializable under "FileInfo".
		bundle.putInt("Event", 1);
		bundle.putString("Uin", uin);
		bundle.putSerializable("FileInfo", recvFileInfo);
        //通知服务	
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void setFileTransStatusUpdated(long sessionId, int status, int errCode, int exterrCode, int pjspeed, int inspeed, int outspeed, String ssid, QLAndQQStructDef.Ql2QQExtraTransInfo transExtraInfo)
	{
		//文件传输状态更新
        QlinkAppUtil$Log.info("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "[" + sessionId + "] TransStatusUpdated. status:" + status + 
        																												" errcode:" + errCode +
        																												" extErrCode:" + exterrCode +
        																												" pjSpeed:" + pjspeed + 
        																												" inSpeed:" + inspeed +
        																												" outSpeed:" + outspeed +
        																												" ssid:" + ssid);
       	if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetFileTransStatusUpdated: but mPluginInterface is null");
            return;
        }
		
		Bundle bundle = new Bundle();
		// The status is stored exactly as passed. Through command 3 it has already gone through
		// QlinkUtil.normalizeCode, but a direct call to this method forwards the caller's raw
		// value.
		bundle.putInt("Event", 2);
		bundle.putLong("param.sessionid", sessionId);
		bundle.putInt("param.msgstatus", status);
		bundle.putInt("param.msgstatuserrcode", errCode);
		// The extra failure code goes under "param.transextfailedcode", while event 5 keeps its
		// failure code under "param.transfailedcode", so the two events share no key for that
		// value.
		bundle.putInt("param.transextfailedcode", exterrCode);
		bundle.putInt("param.transpjspeed", pjspeed);
		bundle.putInt("param.transinspeed", inspeed);
		bundle.putInt("param.transoutspeed", outspeed);
		bundle.putString("param.transssid", ssid);
		bundle.putSerializable("param.transextrainfo", transExtraInfo);
		//通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void setFileTransProgressUpdated(long sessionId, float p, int bitrate)
	{
        //文件传输进度更新
        QlinkAppUtil$Log.debug("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "[" + sessionId + "] TransProgressUpdated. progress:" + p);
        
       	if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetFileTransProgressUpdated: but mPluginInterface is null");
            return;
        }
		
		Bundle bundle = new Bundle();
		// Progress is a float, and the bitrate goes under "param.transspeed" rather than the
		// pj/in/out speed keys that events 2 and 5 use.
		bundle.putInt("Event", 4);
		bundle.putLong("param.sessionid", sessionId);
		bundle.putFloat("param.transprogress", p);
		bundle.putInt("param.transspeed", bitrate);
		//通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);        
	}

	@Override
	public void setFileTransCompleted(long sessionId, boolean bSucess, int errcode, String filepath, boolean needDelete, int pjspeed, int inspeed, int outspeed, QLAndQQStructDef.Ql2QQExtraTransInfo recvInfo)
	{
        //文件传输完成
        QlinkAppUtil$Log.debug("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL,"[" + sessionId + "] FileTransCompleted. bSucess:" + bSucess + 
        																													" errcode:" + errcode + 
        																													" path:" + filepath + 
        																													" pjSpeed:" + pjspeed + 
        																													" inSpeed:" + inspeed +
        																													" outSpeed:" + outspeed);
        
       	if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetFileTransCompleted: but mPluginInterface is null");
            return;
        }
       	
    	Bundle bundle = new Bundle();
        bundle.putInt("Event", 5);
		bundle.putLong("param.sessionid", sessionId);
		bundle.putBoolean("param.transresult", bSucess);
		bundle.putInt("param.transfailedcode", errcode);
		bundle.putString("param.transfilepath", filepath);
		// The needDelete argument is stored under "param.transisthumb". The receiver reads it by
		// that key, so renaming the key on either side breaks the match.
		bundle.putBoolean("param.transisthumb", needDelete);
		bundle.putInt("param.transpjspeed", pjspeed);
		bundle.putInt("param.transinspeed", inspeed);
		bundle.putInt("param.transoutspeed", outspeed);
		bundle.putSerializable("param.transextrainfo", recvInfo);
        //通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void sendFileMsg(long touin, byte[] bodycontent, byte[] tempSignature, int cookie)
	{
        //发送文件消息包
        QlinkAppUtil$Log.debug("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSendFileMsg:,peerUin[" + touin + "]");
        
       	if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSendFileMsg: but mPluginInterface is null");
            return;
        }
       	
    	Bundle bundle = new Bundle();
        // Event 6 uses the keys "TOUIN", "BODYCONTENT", "TEMPSIGNATURE" and "Cookie". Event 10
        // carries the same four kinds of values under "param." keys, so the receiver must read the
        // right key set for each event.
        bundle.putInt("Event", 6);
		bundle.putLong("TOUIN", touin);
		bundle.putByteArray("BODYCONTENT", bodycontent);
		bundle.putByteArray("TEMPSIGNATURE", tempSignature);
		bundle.putInt("Cookie", cookie);
		
		//通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void onSessionIdle(long sessionId)
	{
	}

	@Override
	public void setSendFileResult(long sessionId, QLAndQQStructDef.QQ2QlSendFileResultInfo result)
	{
		//发送文件结果
        QlinkAppUtil$Log.debug("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetSendFileResult:,sessionid["+sessionId+"]");
        
       	if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetSendFileResult: but mPluginInterface is null");
            return;
        }
		
		Bundle bundle = new Bundle();
		// Command 8 maps to event 8. dispatchCall has no case for command 7, so event 7 never
		// comes out of this class.
		bundle.putInt("Event", 8);
		bundle.putLong("param.sessionid", sessionId);
		bundle.putSerializable("param.sendfilemsgresult", result);
		//通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void isNewMsg(long sessionId, String msgId)
	{
		//收到新的消息
        QlinkAppUtil$Log.debug("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQIsNewMsg:,sessionid["+sessionId+"] uin:"+msgId);
        
      	if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQIsNewMsg: but mPluginInterface is null");
            return;
        }
		
		Bundle bundle = new Bundle();
		bundle.putInt("Event", 9);
		bundle.putLong("param.sessionid", sessionId);
		// The msgId argument is stored under "param.uin", the same key that events 3 and 13 use
		// for a contact uin.
		bundle.putString("param.uin", msgId);
		//通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void sendFileStateSync(long touin, byte[] bodycontent, byte[] tempSignature, int cookie)
	{
		//状态同步消息
        QlinkAppUtil$Log.debug("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSendFileStateSync:,peerUin[" + touin + "]");
        
        if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSendFileStateSync: but mPluginInterface is null");
            return;
        }
		
		Bundle bundle = new Bundle();
		bundle.putInt("Event", 10);
		// Here touin is a long written with putLong, so "param.uin" holds a long for event 10 but
		// a String for events 3, 9 and 13. The receiver must use the getter that matches the
		// event.
		bundle.putLong("param.uin", touin);
		bundle.putByteArray("param.msgcontent", bodycontent);
		bundle.putByteArray("param.tempsignature", tempSignature);
		bundle.putInt("param.cookie", cookie);
		//通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void reportNbInfo(int type, Serializable reportNbInfo)
	{
		//上报NB信息
        QlinkAppUtil$Log.debug("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQReportNbInfo:,type["+ type +"]");
        
      	if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQReportNbInfo: but mPluginInterface is null");
            return;
        }
		
		Bundle bundle = new Bundle();
		bundle.putInt("Event", 11);
		// The payload may be any Serializable; how it is read depends on the int type stored
		// beside it.
		bundle.putInt("param.reportnbinfotype", type);
		bundle.putSerializable("param.reportnbinfo", reportNbInfo);
        //通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void setTempSessionSign(String frompeeruid, String touin, byte[] tempSessionSign)
	{
		//设置临时会话签名
        QlinkAppUtil$Log.debug("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetTempSessionSign:" + "fromUin:" + frompeeruid + " toUin["+ touin +"]");
        
        if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetTempSessionSign: but mPluginInterface is null");
            return;
        }
		
		Bundle bundle = new Bundle();
		bundle.putInt("Event", 12);
		// Both uins are Strings here, unlike the long touin of events 6 and 10.
		bundle.putString("param.fromuin", frompeeruid);
		bundle.putString("param.touin", touin);
		bundle.putByteArray("param.tempsign", tempSessionSign);
        //通知服务
        QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void setContactRelateException(String uin)
	{
		QlinkAppUtil$Log.info("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetContactRalateException. uin:" + uin);        

        if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQSetContactRalateException: but mPluginInterface is null");
            return;
        }
	
		Bundle bundle = new Bundle();
		// Command 13 maps to event 13, which carries only the uin as a String.
		bundle.putInt("Event", 13);
		bundle.putString("param.uin", uin);
        //通知服务
		QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	@Override
	public void notifyWifiApCreated(ArrayList<String> arrayList)
	{
		//告知热点创建成功
		QlinkAppUtil$Log.info("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQNotifyWifiApCreated.");        

   		if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
        {
        	QlinkAppUtil$Log.error("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "Ql2QQNotifyWifiApCreated: but mPluginInterface is null");
            return;
        }
   	
	   	Bundle bundle = new Bundle();
	   	bundle.putInt("Event", 14);
	   	// The whole list goes in as one entry under "param.qquins", keeping its order.
	   	bundle.putStringArrayList("param.qquins", arrayList);
        //通知服务
	   	QlinkProxyForQQ.getPluginInterface(this.proxy).transfer("qlink.notify", bundle);
	}

	/**
	 * 观察者接口实现方法
	 */
	@Override
	public final void update(Observable o, Object arg)
	{
		// Observer callbacks can come on any thread. If the caller is not the main looper's
		// thread, an ObjectDispatchTask holding this forwarder and arg is posted to a new Handler
		// on the main looper. On the main thread, dispatchCall runs at once, before update
		// returns.
		final Looper mainLooper = Looper.getMainLooper();
		if (Thread.currentThread() != mainLooper.getThread())
		{
			//放到UI线程执行
			Handler handler = new Handler(mainLooper);
			handler.post(new ObjectDispatchTask(this, arg));
		}
		else
		{
			//执行事件
			dispatchCall(arg);
		}
		
		return;
	}

	/**
	 * 事件通知转发回调
	 * @param arg
	 */
	public final void dispatchCall(Object arg)
	{
		//未加载回调实现类
		if (QlinkProxyForQQ.getPluginInterface(this.proxy) == null)
		{
			//未绑定服务则绑定
			if (!QlinkProxyForQQ.isServiceBound(this.proxy))
				QlinkProxyForQQ.bindService(this.proxy);
			
			//添加到回调队列等待
			QlinkProxyForQQ.addPendingCall(this.proxy, arg);
			
			// The argument waits in the proxy's pending queue and nothing is dispatched now.
			// bindService is called first only when isServiceBound reports false.
			return;
		}
		
		//重新分发
		if (arg != null)
		{
			// A non-null arg must be an Object[] with an Integer command at index 0 and an
			// Object[] of parameters at index 1; any other shape throws ClassCastException. A null
			// arg is ignored. Example: {4, {7L, 0.5f, 300}} calls setFileTransProgressUpdated(7,
			// 0.5f, 300), which sends a Bundle with Event 4.
			Object[] args = (Object[]) arg;
			// A null command element throws NullPointerException when intValue is called.
			int cmd = ((Integer) args[0]).intValue();
			Object[] params = (Object[]) args[1];
			
			QlinkAppUtil$Log.info("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "call QQ method:" + cmd);
			
			// Command numbers with no case, such as 7 or anything above 14, are only logged. Each
			// case skips forwarding when params is null, but a null element in a boxed Long,
			// Integer, Float or Boolean slot throws NullPointerException when it is unboxed at the
			// call.
			switch (cmd)
			{
				case 1:
				{
					if (params != null)
					{
						final String uin = (String) params[0];
						
						getContactHead(uin);
					}
					
					break;
				}
				
				case 2:
				{
					if (params != null)
					{
						final String uin = (String) params[0];
						// The element must be a Ql2QQRecvFileInfo or null; it is stored in the
						// Bundle as a Serializable.
						final QLAndQQStructDef.Ql2QQRecvFileInfo info = (QLAndQQStructDef.Ql2QQRecvFileInfo) params[1];
						
						recvUnrecvFileMessage(uin, info);
					}
					
					break;
				}

				case 3:
				{
					if (params != null)
					{
						// The nine elements must follow the method's argument order: sessionId,
						// status, errCode, exterrCode, pjspeed, inspeed, outspeed, ssid,
						// transExtraInfo. A shorter array throws ArrayIndexOutOfBoundsException.
						final Long sessionId = (Long) params[0];
						Integer status = (Integer) params[1];
						final Integer errCode = (Integer) params[2];
						final Integer exterrCode = (Integer) params[3];
						final Integer pjspeed = (Integer) params[4];
						final Integer inspeed = (Integer) params[5];
						final Integer outspeed = (Integer) params[6];
						final String ssid = (String) params[7];
						final QLAndQQStructDef.Ql2QQExtraTransInfo transExtraInfo = (QLAndQQStructDef.Ql2QQExtraTransInfo) params[8];

						QlinkAppUtil$Log.info("QlinkProxyForQQ", QlinkAppUtil$Log.LOG_LEVEL, "[" + sessionId + "] call Ql2QQSetFileTransStatusUpdated. status:" + status + 
																																										" errcode:" + errCode + 
																																										" exterrcode:" + exterrCode);
																									
						// Logging happens before this line, so the log shows the raw status while
						// the Bundle gets the value returned by QlinkUtil.normalizeCode.
						status = QlinkUtil.normalizeCode(status);
																																		
						setFileTransStatusUpdated(sessionId, status, errCode, exterrCode, pjspeed, inspeed, outspeed, ssid, transExtraInfo);
					}
					
					break;
				}
				
				case 4:
				{
					if (params != null)
					{
						final Long sessionId = (Long) params[0];
						// The Float is unboxed to the float that the Bundle stores under
						// "param.transprogress".
						final Float p = (Float) params[1];
						final Integer bitrate = (Integer) params[2];
						
						setFileTransProgressUpdated(sessionId, p, bitrate);
					}
					
					break;
				}
				
				case 5:
				{
					if (params != null)
					{
						final Long sessionId = (Long) params[0];
						// Both Boolean elements are unboxed, so they must be non-null. The string
						// path and the extra info may be null, since they are passed as
						// references.
						final Boolean bSucess = (Boolean) params[1];
						final Integer errcode = (Integer) params[2];
						final String filepath = (String) params[3];
						final Boolean needDelete = (Boolean) params[4];
						final Integer pjspeed = (Integer) params[5];
						final Integer inspped = (Integer) params[6];
						final Integer outspeed = (Integer) params[7];
						final QLAndQQStructDef.Ql2QQExtraTransInfo recvInfo = (QLAndQQStructDef.Ql2QQExtraTransInfo) params[8];
						
						setFileTransCompleted(sessionId, bSucess, errcode, filepath, needDelete, pjspeed, inspped, outspeed, recvInfo);
					}
					
					break;
				}
				
				case 6:
				{
					if (params != null)
					{
						// The byte arrays may be null because they are not unboxed. The Long and
						// Integer elements must be present.
						final Long touin = (Long) params[0];
						final byte[] bodycontent = (byte[]) params[1];
						final byte[] tempSignature = (byte[]) params[2];
						final Integer cookie = (Integer) params[3];

						sendFileMsg(touin, bodycontent, tempSignature, cookie);
					}
					
					break;
				}
				
				case 8:
				{
					if (params != null)
					{
						final Long sessionId = (Long) params[0];
						// The result must be a QQ2QlSendFileResultInfo or null; it is stored as a
						// Serializable under "param.sendfilemsgresult".
						final QLAndQQStructDef.QQ2QlSendFileResultInfo result = (QLAndQQStructDef.QQ2QlSendFileResultInfo) params[1];
						
						setSendFileResult(sessionId, result);
					}
					
					break;
				}
				
				case 9:
				{
					if (params != null)
					{
						final Long sessionId = (Long) params[0];
						// The String at index 1 ends up under "param.uin" in event 9.
						final String msgId = (String) params[1];
						
						isNewMsg(sessionId, msgId);
					}
					
					break;
				}
				
				case 10:
				{
					if (params != null)
					{
						// Same layout as command 6, but the values land under the "param." keys of
						// event 10.
						final Long touin = (Long) params[0];
						final byte[] bodycontent = (byte[]) params[1];
						final byte[] tempSignature = (byte[]) params[2];
						final Integer cookie = (Integer) params[3];
						
						sendFileStateSync(touin, bodycontent, tempSignature, cookie);
					}
					
					break;
				}
				
				case 11:
				{
					if (params != null)
					{
						// The Integer type must be non-null. The second element is cast to
						// Serializable, so any non-Serializable object throws ClassCastException
						// here.
						final Integer type = (Integer) params[0];
						final Serializable reportNbInfo = (Serializable) params[1];
						
						reportNbInfo(type, reportNbInfo);
					}
					
					break;
				}
				
				case 12:
				{
					if (params != null)
					{
						// Both ids are Strings here. The signature bytes at index 2 are passed
						// through unchanged.
						final String frompeeruid = (String) params[0];
						final String touin = (String) params[1];
						final byte[] tempSessionSign = (byte[]) params[2];
						
						setTempSessionSign(frompeeruid, touin, tempSessionSign);
					}
					
					break;
				}
				
				case 13:
				{
					if (params != null)
					{
						// Only the first element is read; any extra elements are ignored.
						final String uin = (String) params[0];

						setContactRelateException(uin);
					}
					
					break;
				}
				
				case 14:
				{
					if (params != null)
					{
						// Because of generic erasure, this cast checks only that the object is an
						// ArrayList. Its elements are not checked to be Strings at this point.
						ArrayList<String> arrayList = (ArrayList<String>) params[0];
						
						notifyWifiApCreated(arrayList);
					}
					
					break;
				}

			}//case
			
		}//if
	}//dispatch
	
}//class
