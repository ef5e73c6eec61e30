/*
 * Toggles the right padding of frame.headerView: message what 1 sets it to 40 pixels, what 2
 * resets it to 0, and any other what is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.selectmember.DiscussionMemberListInnerFrame;

public class DiscussionMemberHandler extends Handler {

    final DiscussionMemberListInnerFrame frame;

    public DiscussionMemberHandler(DiscussionMemberListInnerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            frame.headerView.setPadding(0, 0, 40, 0);
            break;
        case 2:
            frame.headerView.setPadding(0, 0, 0, 0);
            break;
        }
    }
}
