/*
 * Handler for ConnectActivity's QR scanning, bound to the looper of the thread that constructs it.
 * A decode result (what 1) either re-arms the camera for another frame or hands the decoded bundle
 * to the activity. A message with what 2 asks the activity to autofocus.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class CameraScanHandler extends Handler {
    final ConnectActivity activity;

    public CameraScanHandler(ConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGo3Zu8/YRU1V1OC60YaAmlT6iaimwjo+fWmx2WpkiaJvIXyl2dhJziQ==");
        switch(msg.what) {
	    case 1: // decode result
		switch(msg.arg1) {
	        case 0: // decode fail, set pending result to false
                    // Clearing the pending flag lets CameraStartTask submit the next decode. A
                    // one-shot preview callback fires for one frame only, so it is registered
                    // again after each failure.
                    ConnectActivity.setResultPending(activity, false);
                    if(ConnectActivity.getCamera(activity) != null)
                    {
                        try {
                        Camera camera = ConnectActivity.getCamera(activity);
                        Camera.PreviewCallback callback = ConnectActivity.getPreviewCallback(activity);
                        camera.setOneShotPreviewCallback(callback);
                        } catch(Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    break;
		case 1:
            XLog.d("CameraDecoder", "scan success");
            activity.restoreFromBundle(msg.getData());
		    break;
        default:
		    break;
		}
				break;
			case 2:
				activity.requestAutoFocus();
        break;
    }
	}
}
