/*
 * Main-looper handler that drives playback for a ZipFrameDrawable. Each message 1000 picks the
 * frame from the elapsed time, then either reschedules itself or stops and notifies the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

class FrameTickHandler extends Handler {

    final ZipFrameDrawable owner;

    FrameTickHandler(final ZipFrameDrawable bubbleDrawable, Looper mainLooper) {

        super(mainLooper);
        owner = bubbleDrawable;
    }

    @Override
    public void handleMessage(Message what) {

        if (owner.getCallback() != null  &&  what.what == 1000 && owner.state.loaded) {

            boolean finished = false;
            // The index comes from elapsed time, not from counting ticks, so late ticks skip
            // frames: 250 ms at 30 fps is 250 / 33.33, giving frame 7.
            int currentFrame = (int) ((SystemClock.uptimeMillis() - owner.startTime) / (1000F / owner.state.frameRate));
            // Looping wraps the index. Without looping, an index at or past the frame count ends
            // playback. With zero frames, the else branch finishes at once.
            if (owner.loop && owner.state.loader.getFrameCount() != 0 ) {

                currentFrame %= owner.state.loader.getFrameCount();
            }
            else if (currentFrame >= owner.state.loader.getFrameCount()) {
                finished = true;
            }

            owner.state.loader.setCurrentFrame(currentFrame);
            if (finished == false) {

                // The delay uses integer division, so 30 fps gives a 33 ms delay.
                long delayMillis = (long) (1000 / owner.state.frameRate);
                owner.frameHandler.sendEmptyMessageDelayed(1000, (int) delayMillis);
                owner.invalidateSelf();
            }
            else {
                owner.stop();
                owner.invalidateSelf();
                if (owner.listener != null) {

                    owner.listener.onAnimationFinished();
                }
            }

        }
    }
}
