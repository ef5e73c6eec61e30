/*
 * Sorts message records ascending by time, using the same rule as MessageRecordOrderComparator.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.data.MessageRecord;

import java.util.Comparator;

public class MessageRecordTimeComparator implements Comparator<MessageRecord> {
    final MessageHandler handler;

    public MessageRecordTimeComparator(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(MessageRecord o1, MessageRecord o2) {
        // A later time returns 1 and an earlier one -1; equal times compare as equal.
        return o1.time > o2.time ? 1 : (o1.time < o2.time ? -1 : 0);
    }
}
