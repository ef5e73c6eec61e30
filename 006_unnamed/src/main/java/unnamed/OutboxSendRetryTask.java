/*
 * Runnable that increments sendRetryCount and calls retrySend(flag) while the count is 1 to 20; on
 * the 21st run it resets the count to zero without sending.
 */
package unnamed;

import com.syteria.component.outbox.Outbox;

public class OutboxSendRetryTask implements Runnable {
    final boolean flag;
    final Outbox outbox;

    public OutboxSendRetryTask(Outbox outbox, boolean flag) {
        this.outbox = outbox;
        this.flag = flag;
    }

    @Override
    public void run() {
        outbox.sendRetryCount = outbox.sendRetryCount + 1;
        if (outbox.sendRetryCount > 20) {
            outbox.sendRetryCount = 0;
        } else {
            outbox.retrySend(flag);
        }
    }
}
