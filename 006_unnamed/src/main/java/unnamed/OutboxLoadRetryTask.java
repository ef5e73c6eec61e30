/*
 * Runnable that increments the outbox's loadRetryCount and calls retryLoad(flag) while the count
 * is 1 to 20; the 21st run resets the count to zero instead of retrying.
 */
package unnamed;

import com.syteria.component.outbox.Outbox;

public class OutboxLoadRetryTask implements Runnable {
    final boolean flag;
    final Outbox outbox;

    public OutboxLoadRetryTask(Outbox outbox, boolean flag) {
        this.outbox = outbox;
        this.flag = flag;
    }

    @Override
    public void run() {
        outbox.loadRetryCount = outbox.loadRetryCount + 1;
        if (outbox.loadRetryCount > 20) {
            outbox.loadRetryCount = 0;
        } else {
            outbox.retryLoad(flag);
        }
    }
}
