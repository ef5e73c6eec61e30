/*
 * Runnable that, when run, starts container animation type 2 with argument 300. The argument array
 * is the stored drawable followed by the stored index.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.activity.aio.anim.AioAnimationDetector;

public class StartIndexedDrawableAnimation implements Runnable {
    final AIOAnimationConatiner container;
    final AioAnimationDetector detector;
    final Drawable drawable;
    final int index;

    public StartIndexedDrawableAnimation(AioAnimationDetector detector, AIOAnimationConatiner container, Drawable drawable, int index) {
        this.detector = detector;
        this.container = container;
        this.drawable = drawable;
        this.index = index;
    }

    @Override
    public void run() {
        // The index is boxed with Integer.valueOf so it can share the Object array with the
        // drawable; slot 0 is the drawable and slot 1 the index.
        container.startAnimation(2, 300, new Object[]{drawable, Integer.valueOf(index)});
    }
}
