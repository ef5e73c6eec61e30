/*
 * Dims the video chat window in a short stepped fade and then ends the session. Each run sets the
 * window brightness and reposts itself on the activity's brightnessHandler every 50 ms. After six
 * runs it closes the session through chatController, or finishes the activity when there is no
 * controller.
 */
package unnamed;

import android.view.WindowManager;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.qphone.base.util.QLog;

public class BrightnessRunnable2 implements Runnable {

    final VideoChatActivity activity;
    /**
     * Number of runs done so far; 0 means the next run sets the starting level instead of
     * subtracting.
     */
    private int step;
    /**
     * Amount taken off per later run: 0.034, 0.028, 0.022, 0.016, 0.010 and about 0.004 over the
     * six runs.
     */
    private float brightnessStep;

    final float initialBrightness = 0.034F;

    private BrightnessRunnable2(VideoChatActivity activity) {
        step = 0;
        brightnessStep = 0.0059999996F;
        this.activity = activity;
    }

    public BrightnessRunnable2(VideoChatActivity activity, AccessTag tag) {
        this(activity);
    }

    public void run() {
        android.view.WindowManager.LayoutParams decorLP = activity.getWindow().getAttributes();
        // ORs bit 128 into the window flags, keeping every flag already set.
        decorLP.flags = 128 | decorLP.flags;
        if (step == 0) {
            decorLP.screenBrightness = initialBrightness;
        } else {
            decorLP.screenBrightness -= brightnessStep;
        }
        activity.getWindow().setAttributes(decorLP);
        QLog.d("VideoChatActivity", 2, "changeBrightNessRunnable");
        step = 1 + step;
        // Runs for step 0 to 5; a null brightnessHandler ends the chain early without closing the
        // session.
        if (step < 6) {
            if (activity.brightnessHandler != null) {
                activity.brightnessHandler.postDelayed(this, 50L);
            }
        } else {
            if (activity.chatController != null) {
                // Uses the sessionId and statusCode stored earlier by SetSessionStateTask.
                activity.chatController.closeSession(activity.sessionId, activity.statusCode);
            } else {
                activity.finish();
            }
        }
    }

}
