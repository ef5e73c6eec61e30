/*
 * Calls the activity's loadImage for message 1 and ignores every other message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWPicPreviewActivity;

public class PicPreviewHandler extends Handler {
    final TroopHWPicPreviewActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it.
     */
    public PicPreviewHandler(TroopHWPicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.what == 1) {
            TroopHWPicPreviewActivity.loadImage(activity);
        }
    }
}
