/*
 * Runnable that shows the recording_too_short toast on the panel's activity. It passes the title
 * bar height to show() so the toast is offset by it.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;
import com.tencent.mobileqq.widget.QQToast;

public class ShowShortRecordToastTask implements Runnable {
    final CommonRecordSoundPanel panel;

    public ShowShortRecordToastTask(CommonRecordSoundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        QQToast.makeText(panel.activity, R.string.recording_too_short, 1).show(panel.activity.getTitleBarHeight());
    }
}
