/*
 * Runnable that calls the panel's stopRecordingUi when run, so the call can be posted and run
 * later.
 */
package unnamed;

import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;

public class StopRecordingUiTask implements Runnable {
    final CommonRecordSoundPanel panel;

    public StopRecordingUiTask(CommonRecordSoundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.stopRecordingUi();
    }
}
