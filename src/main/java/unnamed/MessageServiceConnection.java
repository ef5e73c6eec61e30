/*
 * Stores the bound service on the video screen, sets the peer's uin, then registers the screen's
 * callback. On disconnect the screen's reference is cleared, so the screen holds no binder once
 * the service is gone.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.remote.IMessageService;
import com.tencent.av.remote.IMessageService$Stub;
import com.tencent.qphone.base.util.QLog;

/** The chat-message service: once bound, it sends the peer's messages to the video screen. */
public class MessageServiceConnection implements ServiceConnection {
	final VideoChatActivity activity;

	public MessageServiceConnection(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		IMessageService messageService = IMessageService$Stub.asInterface(service);
		activity.messageService = messageService;
		// If setPeerUin fails, registerCallback is skipped. The failure is only logged, and the
		// service stays stored without the callback.
		try {
			messageService.setPeerUin(activity.uin);
			messageService.registerCallback(VideoChatActivity.access$2200(activity));
		} catch (RemoteException e) {
			QLog.d("VideoChatActivity", 2, "registerCallback", e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.messageService = null;
	}
}
