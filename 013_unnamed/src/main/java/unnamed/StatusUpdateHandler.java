/*
 * Animates the two option prompts of the default activity: message 2 swaps them between two text
 * pairs and slides them in, and message 1 fades them. Nothing changes once the popup has been
 * flagged for auto show.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkDefaultActivity;

public class StatusUpdateHandler extends Handler {
    final QlinkDefaultActivity activity;

    public StatusUpdateHandler(QlinkDefaultActivity activity) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // messages are handled there.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (QlinkDefaultActivity.isAutoShowPopup(activity)) {
            return;
        }
        switch (message.what) {
            case 2:
                // textsReady alternates the pairs. Starting from false, the first message 2 shows
                // the prompt_2 pair and sets the flag to true; the next shows the prompt_1 pair
                // and sets it back to false.
                if (QlinkDefaultActivity.isTextsReady(activity)) {
                    QlinkDefaultActivity.getFirstOptionText(activity).setText(R.string.qlink_dft_title_prompt_1_send);
                    QlinkDefaultActivity.getSecondOptionText(activity).setText(R.string.qlink_dft_title_prompt_1_recv);
                    QlinkDefaultActivity.setTextsReady(activity, false);
                } else {
                    QlinkDefaultActivity.getFirstOptionText(activity).setText(R.string.qlink_dft_title_prompt_2_send);
                    QlinkDefaultActivity.getSecondOptionText(activity).setText(R.string.qlink_dft_title_prompt_2_recv);
                    QlinkDefaultActivity.setTextsReady(activity, true);
                }
                QlinkDefaultActivity.getFirstOptionText(activity).startAnimation(
                        QlinkDefaultActivity.getSlideAnimation(activity));
                QlinkDefaultActivity.getSecondOptionText(activity).startAnimation(
                        QlinkDefaultActivity.getSlideAnimation(activity));
                break;
            // Message 1 only fades the current texts; any message code other than 1 or 2 is
            // ignored.
            case 1:
                QlinkDefaultActivity.getFirstOptionText(activity).startAnimation(QlinkDefaultActivity.getFadeAnimation(activity));
                QlinkDefaultActivity.getSecondOptionText(activity).startAnimation(QlinkDefaultActivity.getFadeAnimation(activity));
                break;
        }
    }
}
