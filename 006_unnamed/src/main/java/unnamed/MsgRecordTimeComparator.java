/*
 * Sorts MsgRecord entries oldest first. It subtracts their uMsgTime values, so equal times give 0.
 */
package unnamed;

import MessageSvcPack.MsgRecord;

import com.tencent.mobileqq.app.MessageHandler;

import java.util.Comparator;

public class MsgRecordTimeComparator implements Comparator<MsgRecord> {
    final MessageHandler handler;

    public MsgRecordTimeComparator(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(MsgRecord o1, MsgRecord o2) {
        // For example, times 9 and 5 give 4, so the first record sorts after the second.
        return o1.uMsgTime - o2.uMsgTime;
    }
}
