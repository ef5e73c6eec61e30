/*
 * A TimerTask that processes a delayed MsgInfo through MessageHandler._access$1900, then removes
 * its key from the structure returned by MessageHandler._access$2000.
 */
package unnamed;

import OnlinePushPack.MsgInfo;

import com.tencent.mobileqq.app.MessageHandler;

import java.util.ArrayList;
import java.util.TimerTask;

public class MsgInfoDelayTask extends TimerTask {
    final ArrayList list;
    final MessageHandler handler;
    final MsgInfo msgInfo;
    final long seq;
    final long startTime;
    final long uin;
    final byte type;
    final String key;

    public MsgInfoDelayTask(MessageHandler handler, long startTime,
                            MsgInfo msgInfo, ArrayList list, long uin, long seq, byte type, String key) {
        this.handler = handler;
        this.startTime = startTime;
        this.msgInfo = msgInfo;
        this.list = list;
        this.uin = uin;
        this.seq = seq;
        this.type = type;
        this.key = key;
    }

    @Override
    public void run() {
        // seq is converted to a String for the call. startTime fills the same slot that
        // FriendNoticeTask fills with senderUin.
        MessageHandler._access$1900(this.handler, this.startTime, this.msgInfo, this.list, this.uin, String.valueOf(this.seq), this.type);
        // The removal runs after the processing step. If _access$1900 throws, the key is not
        // removed.
        MessageHandler._access$2000(this.handler).remove(this.key);
    }
}
