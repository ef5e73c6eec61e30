/*
 * Watches the phone's call state. When the phone goes idle, it reports any pending call time the
 * controller holds and then clears it. When a call goes off-hook, it pauses the video call.
 * Ringing is only logged.
 */
package unnamed;

import android.telephony.PhoneStateListener;

import com.tencent.qphone.base.util.QLog;
import com.tencent.video.VideoController;

public class CallStateListener extends PhoneStateListener {
	public CallStateListener(VideoController controller) {
		this.controller = controller;
	}
	
	public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case 0: /* TelephonyManager.CALL_STATE_IDLE */
                QLog.d(VideoController.getTag(), "phone state changed:IDLE");
                // Both checks must pass: the flag marks a report as pending, and a time of zero is
                // never reported. The flag and the time are reset after reporting so the next idle
                // event does not report the same time again.
                if (VideoController.isPendingCallTime(controller) && VideoController.getPendingCallTime(controller) > 0) {
                    VideoController.reportCallTime(controller, VideoController.getPendingCallTime(controller));
                    VideoController.setPendingCallTimeFlag(controller, false);
                    VideoController.setPendingCallTime(controller, 0);
                }
                break;
            case 1: /* TelephonyManager.CALL_STATE_RINGING */
            	QLog.d(VideoController.getTag(), "phone state changed:RINGING");
                break;
            case 2: /* TelephonyManager.CALL_STATE_OFFHOOK */
                QLog.d(VideoController.getTag(), "phone state changed:OFFHOOK");
                controller.pauseCall();
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
	
	final VideoController controller;
}
