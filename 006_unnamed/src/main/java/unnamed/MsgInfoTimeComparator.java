/*
 * Sorts SvcGetMsgInfo entries oldest first. It returns the difference of their uMsgTime values, so
 * equal times compare as equal.
 */
package unnamed;

import MessageSvcPack.SvcGetMsgInfo;

import com.tencent.mobileqq.app.MessageHandler;

import java.util.Comparator;

public class MsgInfoTimeComparator implements Comparator<SvcGetMsgInfo> {
    final MessageHandler handler;

    public MsgInfoTimeComparator(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(SvcGetMsgInfo o1, SvcGetMsgInfo o2) {
        // The sign of the difference sets the order. For example, times 5 and 9 give -4.
        return o1.uMsgTime - o2.uMsgTime;
    }
}
