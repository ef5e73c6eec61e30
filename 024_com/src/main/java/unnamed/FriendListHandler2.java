/*
 * Sets frame.headerView's right padding from messages on the Looper of the thread that created it:
 * what 1 gives 40 pixels, what 2 gives 0, and other values do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.selectmember.FriendListInnerFrame;

public class FriendListHandler2 extends Handler {

    final FriendListInnerFrame frame;

    public FriendListHandler2(FriendListInnerFrame frame) {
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
