package unnamed;

import com.syteria.business.task.QZonePublishQueue;

/**
 * The publish queue's later check: four minutes after a dispatch it dispatches again, so tasks
 * that ran past their limit are failed and waiting ones start.
 */
public final class DispatchRetryRunnable implements Runnable {
    private final QZonePublishQueue<?> queue;

    public DispatchRetryRunnable(QZonePublishQueue<?> queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.refresh();
    }
}
