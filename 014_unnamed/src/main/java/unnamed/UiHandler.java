/*
 * Animates the default screen's left and right labels and does nothing once a send is pending.
 * Message 1 starts the exit animation on both labels. Message 2 swaps both texts between two
 * pairs, using the ready flag as a toggle, then starts the enter animation. Any other message code
 * is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qlink.activity.QlinkDefaultActivity;

public class UiHandler extends Handler {

    final QlinkDefaultActivity activity;
    public UiHandler(QlinkDefaultActivity _this) {
        super();
        this.activity = _this;
    }

    @Override
    public void handleMessage(Message msg) {
        if (QlinkDefaultActivity.isSendPending(activity)) {
            return;
        }
        switch (msg.what) {
            case 1:
                QlinkDefaultActivity.getLeftText(activity).startAnimation(QlinkDefaultActivity.getExitAnimation(activity));
                QlinkDefaultActivity.getRightText(activity).startAnimation(QlinkDefaultActivity.getExitAnimation(activity));
                break;
            case 2:
                // Each message 2 flips the ready flag, so successive messages alternate the pairs.
                // With ready true the second pair is shown and the flag is set false, and the next
                // message shows the first pair and sets it true.
                if (QlinkDefaultActivity.isReady(activity)) {
                    QlinkDefaultActivity.getLeftText(activity).setText(2131364423);
                    QlinkDefaultActivity.getRightText(activity).setText(2131364424);
                    QlinkDefaultActivity.setReady(activity, false);
                } else {
                    QlinkDefaultActivity.getLeftText(activity).setText(2131364421);
                    QlinkDefaultActivity.getRightText(activity).setText(2131364422);
                    QlinkDefaultActivity.setReady(activity, true);
                }
                QlinkDefaultActivity.getLeftText(activity).startAnimation(QlinkDefaultActivity.getEnterAnimation(activity));
                QlinkDefaultActivity.getRightText(activity).startAnimation(QlinkDefaultActivity.getEnterAnimation(activity));
                break;
        }
    }
}
