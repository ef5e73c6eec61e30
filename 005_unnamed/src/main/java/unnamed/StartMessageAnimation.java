/*
 * Runnable that, when run, starts container animation type 1 with argument 200. The argument array
 * holds the stored view index and the message's uniseq.
 */
package unnamed;

import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.activity.aio.anim.AioAnimationDetector;
import com.tencent.mobileqq.data.ChatMessage;

public class StartMessageAnimation implements Runnable {
    final AIOAnimationConatiner container;
    final AioAnimationDetector detector;
    final ChatMessage message;
    final int viewIndex;

    public StartMessageAnimation(AioAnimationDetector detector, AIOAnimationConatiner container, int viewIndex, ChatMessage message) {
        this.detector = detector;
        this.container = container;
        this.viewIndex = viewIndex;
        this.message = message;
    }

    @Override
    public void run() {
        // uniseq is read when the task runs, not when it is built, so the value current at run
        // time is passed.
        container.startAnimation(1, 200, new Object[]{viewIndex, message.uniseq});
    }
}
