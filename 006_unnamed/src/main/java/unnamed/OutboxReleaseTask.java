/*
 * Runnable that, while holding the outbox's monitor, calls scheduler.delay(delayMillis), releases
 * the outbox and sets released, so code synchronized on the outbox sees all three steps together.
 */
package unnamed;

import com.syteria.component.outbox.Outbox;

public class OutboxReleaseTask implements Runnable {

    final long delayMillis;
    final Outbox outbox;

    public OutboxReleaseTask(Outbox outbox, long delayMillis) {
        this.outbox = outbox;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        synchronized (outbox) {
            outbox.scheduler.delay(delayMillis);
            outbox.release();
            outbox.released = true;
        }
    }
}
