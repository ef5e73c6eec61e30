/*
 * Reacts to messages posted to the chat screen: code 16711681 closes the activity when its uin
 * matches the message's string payload, and code 16711683 shows a toast placed using the title bar
 * height.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.widget.QQToast;

public class ChatFinishHandler extends Handler {
    final ChatActivity activity;

    public ChatFinishHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (16711681 == msg.what) {
            String uin = (String) msg.obj;
            // The activity's uin is the receiver of equals, so a null payload just fails the
            // match.
            if (this.activity.uin.equals(uin)) {
                this.activity.finish();
            }
        } else if (16711683 == msg.what) {
            QQToast.makeText(this.activity, R.string.select_troop_seed_comfirm_button, 1).show(this.activity.getTitleBarHeight());
        }
    }
}
