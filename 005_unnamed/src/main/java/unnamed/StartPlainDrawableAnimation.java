/*
 * Runnable that, when run, starts container animation type 2 with argument 300. The argument array
 * holds the drawable and a fixed index of 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.activity.aio.anim.AioAnimationDetector;

public class StartPlainDrawableAnimation implements Runnable {
    final AIOAnimationConatiner container;
    final AioAnimationDetector detector;
    final Drawable drawable;

    public StartPlainDrawableAnimation(AioAnimationDetector detector, AIOAnimationConatiner container, Drawable drawable) {
        this.detector = detector;
        this.container = container;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // The literal 0 is autoboxed to Integer for slot 1, where the indexed variants put their
        // index.
        container.startAnimation(2, 300, new Object[]{drawable, 0});
    }
}
