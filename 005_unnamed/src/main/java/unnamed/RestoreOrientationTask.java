/*
 * Runnable that calls the panel's recording orientation setter with true. It then drops the
 * keep-screen-on window flag and shows the recording_tip2 toast offset by the title bar height.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;
import com.tencent.mobileqq.widget.QQToast;

public class RestoreOrientationTask implements Runnable {
    final CommonRecordSoundPanel panel;

    public RestoreOrientationTask(CommonRecordSoundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.setRequestedOrientation4Recording(true);
        // 128 is FLAG_KEEP_SCREEN_ON, so after this runs the screen may turn off again.
        panel.activity.getWindow().clearFlags(128);
        QQToast.makeText(panel.activity, R.string.recording_tip2, 1).show(panel.activity.getTitleBarHeight());
    }
}
