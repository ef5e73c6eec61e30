/*
 * Connects the activity to the remote message service when it binds. On connection it stores the
 * service interface and passes it the session token and call id, then reads back the message
 * sequence and sets it again. On disconnection it clears the reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.remote.IMessageService;
import com.tencent.qphone.base.util.QLog;

public class VideoServiceConnection
implements ServiceConnection {
    final VideoChatActivity activity;

    public VideoServiceConnection(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The interface is stored before the remote calls, so it stays set even if one of them
        // throws.
        this.activity.messageService = IMessageService.Stub.asInterface(iBinder);
        try {
            this.activity.messageService.setSessionToken(VideoChatActivity.getSessionToken(this.activity));
            this.activity.messageService.setCallId(this.activity.callId);
            // The same sequence value that was read is written back unchanged.
            long seq = this.activity.messageService.getMessageSeq();
            this.activity.messageService.setMessageSeq(seq);
            return;
        }
        catch (RemoteException remoteException) {
            // A failed remote call skips the remaining calls; it is only logged.
            QLog.d("VideoChatActivity", 2, "onServiceConnected", remoteException);
            return;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the reference lets the activity detect the lost connection by checking for
        // null.
        this.activity.messageService = null;
    }
}
