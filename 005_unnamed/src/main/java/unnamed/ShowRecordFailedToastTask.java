/*
 * Runnable that cancels the panel's recording first and then shows the no_network string as a
 * toast, with 0 as the duration argument.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;
import com.tencent.mobileqq.widget.QQToast;

public class ShowRecordFailedToastTask implements Runnable {
    final CommonRecordSoundPanel panel;

    public ShowRecordFailedToastTask(CommonRecordSoundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.cancelRecording();
        QQToast.makeText(panel.activity, panel.activity.getString(R.string.no_network), 0).show();
    }
}
