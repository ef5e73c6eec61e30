/*
 * Runnable that passes a fixed progress value to the manager's listener when run.
 */
package unnamed;

import com.tencent.mobileqq.activity.aio.MediaPlayerManager;

public class NotifyProgressTask implements Runnable {
    final MediaPlayerManager manager;
    final int value;

    public NotifyProgressTask(MediaPlayerManager manager, int value) {
        this.manager = manager;
        this.value = value;
    }

    @Override
    public void run() {
        // The listener is read when the task runs; if none is set at that moment, the value is
        // dropped.
        if (MediaPlayerManager.getListener(manager) != null) {
            MediaPlayerManager.getListener(manager).onProgress(value);
        }
    }
}
