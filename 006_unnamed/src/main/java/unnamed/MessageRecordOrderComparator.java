/*
 * Orders message records by their time value, earliest first.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.data.MessageRecord;

import java.util.Comparator;

public class MessageRecordOrderComparator implements Comparator<MessageRecord> {
    final MessageHandler handler;

    public MessageRecordOrderComparator(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(MessageRecord o1, MessageRecord o2) {
        // Equal times give 0, so a stable sort leaves tied records in their input order.
        return o1.time > o2.time ? 1 : (o1.time < o2.time ? -1 : 0);
    }
}
