/*
 * Frame-end callback for a like animation: when the frames end, it posts a RemoveSpriteTask to the
 * main looper so the view is removed on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.surfaceviewaction.gl.FrameSprite;

class LikeFrameEndListener implements FrameSprite.OnFrameEndListener {
    final LikeAnimationTask owner;

    LikeFrameEndListener(LikeAnimationTask owner) {
        this.owner = owner;
    }

    public void onFrameEnd() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new RemoveSpriteTask(this));
    }
}
