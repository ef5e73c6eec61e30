/*
 * Runnable that, when run, starts container animation type 1 with argument 200. It passes the view
 * index and the chat message's uniseq in the argument array.
 */
package unnamed;

import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.activity.aio.anim.AioAnimationDetector;
import com.tencent.mobileqq.data.ChatMessage;

public class StartMessageBadgeAnimation implements Runnable {
    final AIOAnimationConatiner container;
    final AioAnimationDetector detector;
    final ChatMessage message;
    final int viewIndex;

    public StartMessageBadgeAnimation(AioAnimationDetector detector, AIOAnimationConatiner container, int viewIndex, ChatMessage message) {
        this.detector = detector;
        this.container = container;
        this.viewIndex = viewIndex;
        this.message = message;
    }

    @Override
    public void run() {
        // The message's uniseq is read at run time rather than copied at construction, and it is
        // autoboxed into slot 1.
        container.startAnimation(1, 200, new Object[]{viewIndex, message.uniseq});
    }
}
