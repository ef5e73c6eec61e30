/*
 * Runnable wrapper that calls flush() on the outbox it was built with.
 */
package unnamed;

import com.syteria.component.outbox.Outbox;

public class OutboxFlushTask implements Runnable {

    final Outbox outbox;

    public OutboxFlushTask(Outbox outbox) {
        this.outbox = outbox;
    }

    @Override
    public void run() {
        outbox.flush();
    }
}
