/*
 * Runnable that, when run, clears the current recording of the panel it was built with.
 */
package unnamed;

import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;

public class ClearRecordingTask implements Runnable {
    final CommonRecordSoundPanel panel;

    public ClearRecordingTask(CommonRecordSoundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.clearRecording();
    }
}
