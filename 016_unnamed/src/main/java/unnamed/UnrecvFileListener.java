/*
 * Engine listener whose onConnectFailed override handles unreceived files from a contact. It looks
 * up the contact and that uin's unreceived messages. It then builds a notice text from the
 * contact's nickname and the message count. Finally it starts the dialog activity, passing the
 * uin, text and count as extras. A missing contact or an empty message list ends the handling
 * after an error log, so no dialog is shown.
 */
package unnamed;

import android.content.Intent;

import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlinkDialogActivity;

import java.util.List;

public class UnrecvFileListener extends QlinkEngineListenser {
    final QlinkEngine engine;
    public UnrecvFileListener(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onConnectFailed(String strUin) {
        // Long.valueOf throws NumberFormatException for a non-numeric uin, so such input fails
        // here before any lookup.
        QlinkAppUtil.Log.i("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "<- onUnrecvFileMessagesCome:"
                + QlinkEngine.getAppInterface(engine).getUinFormatter().formatUin(Long.valueOf(strUin).longValue()));

        QlinkContact contact = engine.getContact(strUin);
        if (null == contact) {
            QlinkAppUtil.Log.e("QlinkEngine", 1, "contact is null, uin:"
                    + QlinkEngine.getAppInterface(engine).getUinFormatter().formatUin(Long.valueOf(strUin).longValue()));
            return;
        }

        List<QlinkMessage> messages = QlinkEngine.getAppInterface(engine).getMessageManager().getUnrecvMessages(strUin);
        // A null list and an empty list are handled the same way: there is nothing to notify
        // about.
        if (null == messages || messages.size() == 0) {
            QlinkAppUtil.Log.e("QlinkEngine", 1, "messages is null or messages size == 0, strUin:"
                    + QlinkEngine.getAppInterface(engine).getUinFormatter().formatUin(Long.valueOf(strUin).longValue()));
            return;
        }

        int unrecvMessageCount = messages.size();
        QlinkAppUtil.Log.i("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "<- onUnrecvFileMessagesCome"
                + " unrecv count:" + unrecvMessageCount);

        QlinkUsrProfile profile = contact.getProfile();
        // The nickname falls back to the raw uin string when the profile is missing or has no
        // nick.
        String strNick = null;

        if (profile != null) {
            strNick = profile.getNick();
        }

        if (null == strNick) {
            QlinkAppUtil.Log.w("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL,
                    "<- onUnrecvFileMessagesCome: no nick use uin:" + strUin);
            strNick = strUin;
        }
        // Whether the uin's files count as a batch decides between the batch and single pairs of
        // head and end strings.
        boolean sendBatch = QlinkEngine.getAppInterface(engine).getFileSender().isFileBatch(strUin);

        // The text is the nick, the head string, the count and the end string concatenated with no
        // added separators; for a count of 3, the count appears as "3" between head and end.
        String text = sendBatch ? strNick + QlinkEngine.getAppInterface(engine).getApplication().getString(R.string.qlink_unrecv_notify_batch_head)
                + unrecvMessageCount + QlinkEngine.getAppInterface(engine).getApplication().getString(R.string.qlink_unrecv_add_notify_batch_end) :
                strNick + QlinkEngine.getAppInterface(engine).getApplication().getString(R.string.qlink_unrecv_notify_single_head)
                        + unrecvMessageCount + QlinkEngine.getAppInterface(engine).getApplication().getString(R.string.qlink_unrecv_add_notify_single_end);

        Intent i = new Intent(QlinkEngine.getAppInterface(engine).getContext().getApplicationContext(), QlinkDialogActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from outside an activity
        // context, and the intent here is built on the application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("uin", strUin);
        i.putExtra("qlink_content", text);
        i.putExtra("qlink_unrecv_msg_count", unrecvMessageCount);
        QlinkEngine.getAppInterface(engine).getContext().startActivity(i);
    }
}
