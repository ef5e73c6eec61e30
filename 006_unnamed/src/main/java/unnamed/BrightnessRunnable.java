/*
 * Animates the video chat window's brightness. It runs as a runnable that reposts itself on the
 * activity's brightnessHandler and is driven by the activity's shared brightnessTick counter. Tick
 * 0 jumps to full brightness and ticks 1 to 20 dim the screen. Tick 20 also starts a
 * CallStateRunnable on a new thread. Ticks 21 to 39 brighten it again.
 */
package unnamed;

import android.view.WindowManager;

import com.tencent.av.activity.VideoChatActivity;

public class BrightnessRunnable
implements Runnable {
    final VideoChatActivity activity;
    /**
     * Per-tick change: twenty dims from 1.0 bring brightness to about 0.034, where the dimming
     * guard stops.
     */
    float brightnessStep = 0.0483f;

    public BrightnessRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
        // Bit 128 is FLAG_KEEP_SCREEN_ON; it is OR-ed in on every run so the existing flags are
        // kept.
        layoutParams.flags = 128 | layoutParams.flags;
        if (this.activity.brightnessTick == 0) {
            layoutParams.screenBrightness = 1.0f;
        } else if (this.activity.brightnessTick < 20 && this.activity.brightnessTick > 0) {
            if (layoutParams.screenBrightness > 0.034f) {
                layoutParams.screenBrightness = layoutParams.screenBrightness - this.brightnessStep;
            }
        } else if (this.activity.brightnessTick == 20) {
            if (layoutParams.screenBrightness > 0.034f) {
                layoutParams.screenBrightness = layoutParams.screenBrightness - this.brightnessStep;
            }
            CallStateRunnable callStateRunnable = new CallStateRunnable(this.activity);
            new Thread(callStateRunnable).start();
        } else if (this.activity.brightnessTick > 20 && this.activity.brightnessTick < 40 && layoutParams.screenBrightness < 1.0f) {
            layoutParams.screenBrightness = this.brightnessStep + layoutParams.screenBrightness;
        }
        this.activity.getWindow().setAttributes(layoutParams);
        this.activity.brightnessTick++;
        // The counter is incremented before this check, so the run at tick 40 is the last one,
        // about one second after tick 0. Running the cycle again needs brightnessTick reset to 0.
        if (this.activity.brightnessTick < 41) {
            this.activity.brightnessHandler.postDelayed(this, 25L);
        }
    }
}
