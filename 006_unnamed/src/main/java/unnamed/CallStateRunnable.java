/*
 * Chooses a video layout from the activity's localVideoOn and remoteVideoOn flags. It runs once,
 * on the thread that BrightnessRunnable starts at tick 20.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class CallStateRunnable
implements Runnable {
    final VideoChatActivity activity;

    CallStateRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.localVideoOn && this.activity.remoteVideoOn) {
            this.activity.showBothVideo();
            return;
        }
        // Each of the four flag combinations returns after one call, so only one layout action
        // ever runs.
        if (!this.activity.localVideoOn && this.activity.remoteVideoOn) {
            this.activity.setLocalVideo(false);
            return;
        }
        if (this.activity.localVideoOn && !this.activity.remoteVideoOn) {
            this.activity.showLocalVideoOnly();
            return;
        }
        if (this.activity.localVideoOn || this.activity.remoteVideoOn) return;
        this.activity.setLocalVideo(true);
    }
}
