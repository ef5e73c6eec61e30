/*
 * Runnable whose run does nothing; it only keeps a reference to the activity, so posting it has no
 * effect.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.CreateFaceToFaceDiscussionActivity;

public class NoopRunnable implements Runnable {
    final CreateFaceToFaceDiscussionActivity activity;

    public NoopRunnable(CreateFaceToFaceDiscussionActivity createFaceToFaceDiscussionActivity) {
        super();
        activity = createFaceToFaceDiscussionActivity;
    }

    @Override
    public void run() {
        // Intentionally does nothing.
    }
}
