package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.av.remote.MessageService;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

/**
 * Polls the current friend's message list and shows a bubble for each new incoming message. It
 * runs until service.running is cleared.
 */
public class MessageRefreshThread extends Thread {

	final MessageService service;
	
	public MessageRefreshThread(MessageService param, String name) {
		super(name);
		service = param;
	}
	
	@Override
	public void run()
	{
		QLog.d(service.logTag, 2, "refresh thread begin.");
		while(service.running)
		{
			try
			{
				synchronized (service.lock)
				{
					// Wakes every 250 ms, or sooner when lock is notified.
					service.lock.wait(250);
				}
			}
			catch (InterruptedException e)
			{
				// Interruption ends the loop and clears running.
				QLog.d(service.logTag, 2, "refreshThread InterruptedException", e);
				service.running = false;
				break;
			}
			String uin = String.valueOf(service.peerUin);
			// With no app or message facade, this round only reloads the app and self account; no
			// messages are read.
			if(service.appInterface == null || service.appInterface.getMessageFacade() == null)
			{
				service.appInterface = (QQAppInterface)service.getAppRuntime();
				if (service.appInterface != null)
				{
					service.accountUin = service.appInterface.getAccount();
				}
			}
			else
			{
				List l = service.appInterface.getMessageFacade().getMessageList(uin, 0);
				for (int i = 0; l != null && i < l.size(); i++) {
					MessageRecord messagedata = (MessageRecord)l.get(i);
					if (messagedata != null) {
						long time = messagedata.time;
						String selfuin = messagedata.selfuin;
						String frienduin = messagedata.frienduin;
						String senderuin = messagedata.senderuin;
						int bubbleId = (int)messagedata.vipBubbleID;
						// Only messages at or after service.time are shown.
						if (time >= service.time) {
							if (service.accountUin != null && service.peerUin != null
									&& selfuin != null && frienduin != null
									&& senderuin != null
									&& service.accountUin.equals(selfuin)
									&& service.peerUin.equals(frienduin)) { // 处理的是：对方发给自己的消息
								String str = null;
								// Messages sent by self are skipped.
								if (!senderuin.equals(selfuin)) {
									int msgType = messagedata.msgtype;
									// Types not listed leave str null. Type -1000 uses the message
									// text itself, unless it holds the map query prefix.
									switch (msgType) {
									case -2000:
										str = service.getResources().getString(R.string.av_msg_picture);
										break;
									case -2007:
									case -2001:
										str = service.getResources().getString(R.string.av_msg_emotion);
										break;

									case -3005:
										str = service.getResources().getString(R.string.av_msg_share);
										break;

									case -2005:
									case -2008:
									case -3007:
										str = service.getResources().getString(R.string.av_msg_file);
										break;
									case -2002:
									case -1031:
										str = service.getResources().getString(R.string.av_msg_voice);
										break;

									case -1000: // 文字消息和定位消息
										str = messagedata.msg;
										if (str
												.indexOf("http://maps.google.com/maps?q=") != -1) {
											str = service.getResources().getString(R.string.av_msg_location);
										}
										break;
									}
									QLog.d(service.logTag, 2,
											"pos: " + i + ", vipBubbleId: "
													+ bubbleId + ", time: "
													+ time + ", msgtype: "
													+ msgType + ", msg: "
													+ str);
									MessageService.showBubbleText(service, bubbleId,
											str);
								}
							}
						}
						// The last entry moves service.time past its time. For example, time 1000
						// sets service.time to 1001, so the next poll skips it. A null last entry
						// leaves service.time unchanged.
						if (i == l.size() - 1) {
							service.time = (time + 1);
						}
					}
				}
			}
		}
		QLog.d(service.logTag, 2, "refresh thread end.");
	}
}
