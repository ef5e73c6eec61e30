/*
 * Server-side implementation of IMessageService that stores peer and time settings on the
 * MessageService and manages its callback list. Null callbacks are ignored on register and
 * unregister.
 */
package unnamed;

import com.tencent.av.remote.IMessageCallback;
import com.tencent.av.remote.MessageService;
import com.tencent.mobileqq.service.message.MessageCache;

public class MessageServiceStub extends com.tencent.av.remote.IMessageService$Stub {

	final MessageService service;
	
	public MessageServiceStub(MessageService param) {
		service = param;
	}
	
	@Override
	public void registerCallback(com.tencent.av.remote.IMessageCallback param) {
		if (param != null) {
			service.callbackList.register(param);
		}
	}
	
	@Override
	public void unregisterCallback(IMessageCallback param) {
		if (param != null) {
			service.callbackList.unregister(param);
		}
	}
	
	@Override
	public void setPeerUin(long param) {
		// Stored as a decimal string, e.g. 12345 becomes "12345".
		service.peerUin = String.valueOf(param);
	}
	
	@Override
	public void setTime(long param) {
		service.time = param;
	}
	
	@Override
	public long getSelfUin() {
		// Long.parseLong throws NumberFormatException when the account string is not numeric.
		return Long.parseLong(service.getAppRuntime().getAccount());
	}
	
	@Override
	public long getCorrectTime() {
		return MessageCache.getMessageCorrectTime();
	}

}
