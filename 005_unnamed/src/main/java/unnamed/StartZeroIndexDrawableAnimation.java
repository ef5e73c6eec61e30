/*
 * Runnable that, when run, starts container animation type 2 with argument 300. It passes the
 * drawable with a fixed index of 0 in the argument array.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.activity.aio.anim.AioAnimationDetector;

public class StartZeroIndexDrawableAnimation implements Runnable {
    final AIOAnimationConatiner container;
    final AioAnimationDetector detector;
    final Drawable drawable;

    public StartZeroIndexDrawableAnimation(AioAnimationDetector detector, AIOAnimationConatiner container, Drawable drawable) {
        this.detector = detector;
        this.container = container;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // The 0 is autoboxed to Integer and fills slot 1, the index slot used by the indexed
        // variants.
        container.startAnimation(2, 300, new Object[]{drawable, 0});
    }
}
