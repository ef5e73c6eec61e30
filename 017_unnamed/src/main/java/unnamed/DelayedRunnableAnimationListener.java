/*
 * Waits for an animation to finish, then posts a runnable to a handler after a fixed delay; start
 * and repeat events are ignored. The stored activity is not used by any callback.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ChatActivity;

public class DelayedRunnableAnimationListener implements Animation.AnimationListener {
    final long delayMillis;
    final Handler handler;
    final ChatActivity activity;
    final Runnable runnable;

    public DelayedRunnableAnimationListener(final ChatActivity activity, final Handler handler, final Runnable runnable, final long l) {
        this.activity = activity;
        this.handler = handler;
        this.runnable = runnable;
        this.delayMillis = l;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The delay is counted from the end of the animation, not from its start.
        this.handler.postDelayed(this.runnable, this.delayMillis);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
