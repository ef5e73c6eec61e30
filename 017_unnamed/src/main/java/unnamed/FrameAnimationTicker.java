/*
 * Advances the animation one tick per run: once a limit is met it stops the animation, otherwise
 * it calls _access$400, reschedules itself after the _access$500 delay and notifies the
 * _access$700 listener.
 */
package unnamed;

import com.tencent.video.utils.QQFrameByFrameAnimation;

public class FrameAnimationTicker implements Runnable {
    final QQFrameByFrameAnimation animation;

    public FrameAnimationTicker(QQFrameByFrameAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        // Stop once the frame limit or the loop limit has been reached.
        if ((QQFrameByFrameAnimation._access$000(animation) > 0
                && QQFrameByFrameAnimation._access$100(animation) >= QQFrameByFrameAnimation._access$000(animation))
                || (QQFrameByFrameAnimation._access$200(animation) > 0
                && QQFrameByFrameAnimation._access$300(animation).length > 0
                && QQFrameByFrameAnimation._access$100(animation) / QQFrameByFrameAnimation._access$300(animation).length
                >= QQFrameByFrameAnimation._access$200(animation))) {
            animation.stop();

        } else {
            QQFrameByFrameAnimation._access$400(animation);
            QQFrameByFrameAnimation._access$600(animation).postDelayed(this, QQFrameByFrameAnimation._access$500(animation));
            if (QQFrameByFrameAnimation._access$700(animation) != null) {
                QQFrameByFrameAnimation._access$700(animation).onFrame();
                // The length check avoids dividing by zero; a count of 8 with length 4 leaves no
                // remainder and so ends a loop.
                if (QQFrameByFrameAnimation._access$300(animation).length > 0
                        && QQFrameByFrameAnimation._access$100(animation) % QQFrameByFrameAnimation._access$300(animation).length == 0) {
                    QQFrameByFrameAnimation._access$700(animation).onLoopFinished();
                }
            }
        }
    }
}
