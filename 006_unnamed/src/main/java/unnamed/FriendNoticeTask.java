/*
 * A TimerTask that turns a delayed online-push MsgInfo into a group notice when it fires. If the
 * sender and target uins differ, it builds text naming the sender by troop member name and hands
 * it to MessageHandler._access$2100. If they are equal, it passes the raw message, list and type
 * to MessageHandler._access$1900.
 */
package unnamed;

import OnlinePushPack.MsgInfo;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.model.FriendManager;

import java.util.ArrayList;
import java.util.TimerTask;

public class FriendNoticeTask extends TimerTask {
    final MessageHandler handler;
    final long groupUin;
    final ArrayList list;
    final MsgInfo msgInfo;
    final long senderUin;
    final long targetUin;
    final long time;
    final byte type;

    public FriendNoticeTask(MessageHandler handler, long senderUin, long targetUin, long groupUin, MsgInfo msgInfo, long time, ArrayList list, byte type) {
        this.handler = handler;
        this.senderUin = senderUin;
        this.targetUin = targetUin;
        this.groupUin = groupUin;
        this.msgInfo = msgInfo;
        this.time = time;
        this.list = list;
        this.type = type;
    }

    @Override
    public void run() {
        FriendManager friendManager = (FriendManager) this.handler.app.getManager("FRIEND_MANAGER");
        String replaceStr;
        // Equal uins skip the name lookup and the string formatting entirely.
        if (this.senderUin != this.targetUin) {
            replaceStr = friendManager.getTroopMemberName(String.valueOf(this.groupUin), String.valueOf(this.senderUin));
            // The sender's troop member name is the only format argument for the string resource,
            // which is loaded from the application.
            String content = this.handler.app.getApplication().getString(2131494419, new Object[] { replaceStr });

            MessageHandler._access$2100(this.handler, this.msgInfo, this.targetUin, this.groupUin, this.time, content);
        }
        else {
            // senderUin goes into the first long argument slot, where MsgInfoDelayTask passes its
            // startTime. groupUin is passed as a String.
            MessageHandler._access$1900(this.handler, this.senderUin, this.msgInfo, this.list, this.targetUin, String.valueOf(this.groupUin), this.type);
        }
    }
}
