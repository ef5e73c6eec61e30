/*
 * Runnable that increments pendingRetryCount and calls retryPending() on runs 1 to 20; the 21st
 * run only resets the count to zero.
 */
package unnamed;

import com.syteria.component.outbox.Outbox;

public class OutboxPendingRetryTask implements Runnable {

    final Outbox outbox;

    public OutboxPendingRetryTask(Outbox outbox) {
        this.outbox = outbox;
    }

    @Override
    public void run() {
        outbox.pendingRetryCount = outbox.pendingRetryCount + 1;
        if (outbox.pendingRetryCount > 20) {
            outbox.pendingRetryCount = 0;
        } else {
            outbox.retryPending();
        }
    }
}
