/*
 * Runnable that resumes an outbox group: it clears the queue's waiting flag first, then asks the
 * outbox to process the group at the stored index, so processing starts with the queue no longer
 * marked waiting.
 */
package unnamed;

import com.syteria.component.outbox.Outbox;
import com.syteria.component.outbox.Outbox$GroupQueue;
import com.syteria.component.util.QZLog;

public class OutboxContinueGroupTask implements Runnable {

    final Outbox$GroupQueue queue;
    final int groupIndex;
    final Outbox outbox;

    public OutboxContinueGroupTask(Outbox outbox, Outbox$GroupQueue queue, int groupIndex) {
        this.outbox = outbox;
        this.queue = queue;
        this.groupIndex = groupIndex;
    }

    @Override
    public void run() {
        QZLog.d("Outbox", "continueGroup. start next.");
        queue.setWaiting(false);
        outbox.processGroup(groupIndex);
    }
}
