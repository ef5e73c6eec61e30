/*
 * Handler that closes ChatOptionActivity when a message with code 16711681 carries the uin of the
 * current one-to-one session (type 0).
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.ChatOptionActivity;

public class ChatOptionHandler extends Handler {
	final ChatOptionActivity activity;
    public ChatOptionHandler(ChatOptionActivity activity){this.activity=activity;}
    public void handleMessage(Message msg) {
        if (16711681 == msg.what && activity.sessionType == 0) {
            String uin = (String) msg.obj;
            // Both uins are null-checked, so a message with a null obj, or one arriving before
            // sessionUin is set, is ignored.
            if (activity.sessionUin != null && uin != null && activity.sessionUin.equals(uin)) {
                activity.finish();
            }
        }
    }
}
