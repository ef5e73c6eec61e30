/*
 * Handler tied to the gesture unlock activity and to the creating thread's looper; it adds no
 * message handling.
 */
package unnamed;

import android.os.Handler;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;

public class GestureUnlockHandler extends Handler {
    final GesturePWDUnlockActivity activity;

    public GestureUnlockHandler(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }
}
