/*
 * A TimerTask that builds one notice from a list of uins. It removes the user's own uin, joins the
 * troop member names of the remaining uins with "、", appends the suffix, and passes the text to
 * MessageHandler._access$2100 with the message, own uin, group uin and time. Nothing is passed on
 * if the list is empty after the removal. The list is changed in place, so the caller holding it
 * sees the removal.
 */
package unnamed;

import OnlinePushPack.MsgInfo;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.TimerTask;

public class GroupMemberNoticeTask extends TimerTask {
    final MessageHandler handler;
    final MsgInfo msgInfo;
    final long selfUin;
    final long groupUin;
    final String suffix;
    final long time;
    final ArrayList uinList;

    public GroupMemberNoticeTask(MessageHandler handler, ArrayList uinList, long selfUin, long groupUin, String suffix, MsgInfo msgInfo, long time) {
        this.handler = handler;
        this.uinList = uinList;
        this.selfUin = selfUin;
        this.groupUin = groupUin;
        this.suffix = suffix;
        this.msgInfo = msgInfo;
        this.time = time;
    }

    @Override
    public void run() {
        // Long.valueOf in the removal forces the remove(Object) overload rather than remove(int
        // index). Only the first matching entry is removed, so a duplicate of the own uin would
        // stay in the list.
        if (this.uinList.contains(this.selfUin)) {
            this.uinList.remove(Long.valueOf(this.selfUin));
            if (QLog.isColorLevel())
                QLog.d("Q.msg.MessageHandler", 2, "陌生人uin包括自己,移出");
        }
        // An empty list, or a list that held only the own uin, produces no notice.
        if (this.uinList.size() != 0) {
            StringBuilder uinstr = new StringBuilder();

            FriendManager friendManager = (FriendManager) this.handler.app.getManager("FRIEND_MANAGER");

            for (int k = 0; k < this.uinList.size(); k++)
            {
                // get(k) returns Object on this raw list, and String.valueOf turns it into the uin
                // text used for the lookup.
                String name = friendManager.getTroopMemberName(String.valueOf(this.groupUin), String.valueOf(this.uinList.get(k)));
                // The separator goes before every name except the first. For names A and B with
                // suffix S, the text is "A、BS".
                if (k == 0)
                    uinstr.append(name);
                else {
                    uinstr.append("、" + name);
                }
            }
            uinstr.append(this.suffix);
            MessageHandler._access$2100(this.handler, this.msgInfo, this.selfUin, this.groupUin, this.time, uinstr.toString());
        }
    }
}
