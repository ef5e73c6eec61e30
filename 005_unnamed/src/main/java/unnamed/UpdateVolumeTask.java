/*
 * Runnable that converts a raw level into a volume step through AudioPanel and shows it on the
 * panel. It also writes the formatted duration into the panel's time view and stores the seconds
 * on the panel.
 */
package unnamed;

import com.tencent.mobileqq.activity.aio.audiopanel.AudioPanel;
import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;

public class UpdateVolumeTask implements Runnable {
    final CommonRecordSoundPanel panel;
    final int level;
    final double seconds;

    public UpdateVolumeTask(CommonRecordSoundPanel panel, int level, double seconds) {
        this.panel = panel;
        this.level = level;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        int volume = AudioPanel.getVolumeLevel(level);
        panel.updateVolume(volume);
        CommonRecordSoundPanel.getTimeView(panel).setText(AudioPanel.formatDuration(seconds));
        // recordTime is set after the time view, so the field holds the same seconds the view now
        // shows.
        panel.recordTime = seconds;
    }
}
