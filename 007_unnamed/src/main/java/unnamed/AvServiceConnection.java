/*
 * Binds the activity to the audio-video service. On connect it stores the interface, registers the
 * activity's callback and starts message pumping for mUinType and mUin. It also starts receiving
 * when mReceive is false. On disconnect it clears the interface.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.service.IQQServiceForAV$Stub;
import com.tencent.qphone.base.util.QLog;

public class AvServiceConnection
implements ServiceConnection
{
  final VideoChatActivity activity;

  public AvServiceConnection(VideoChatActivity vca)
  {
    this.activity = vca;
  }

  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    activity.avService = IQQServiceForAV$Stub.asInterface(binder);
    // A remote failure in any call here is only logged, and the calls after it in this block are
    // skipped.
    try
    {
      activity.avService.registerCallback(activity.serviceCallback);
      activity.avService.startPumpMessage(VideoChatActivity.mUinType, VideoChatActivity.mUin);
      if (!VideoChatActivity.mReceive) {
        activity.startRecv();
      }
    }
    catch (RemoteException e) {
      QLog.d("VideoChatActivity", 2, "onServiceConnected", e);
    }
  }

  public void onServiceDisconnected(ComponentName name)
  {
    activity.avService = null;
  }
}
