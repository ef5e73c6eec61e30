/*
 * Handles messages for a sound-recording panel on the looper it is given, and ignores any code it
 * does not know. Code 1 sets record state 1, cancels the recording and shows a no-network toast.
 * Code 16711686 stops the panel's recorder, plays a sound, passes the same code on to the panel's
 * recordHandler and gives up audio focus. Code 16711687 sets record state 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

public class RecordSoundHandler extends Handler {
    final CommonRecordSoundPanel panel;

    public RecordSoundHandler(CommonRecordSoundPanel panel, Looper looper) {
        super(looper);
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                panel.setRecordState(1);
                panel.cancelRecording();
                QQToast.makeText(panel.activity, panel.activity.getString(R.string.no_network), 1).show();
                return;
            default:
                return;
            // recorder stop message
            case 16711686:
                if (QLog.isColorLevel()) {
                    QLog.d("QQRecorder", 2, "QQRecorder stop() is called,time is:" + System.currentTimeMillis());
                }
                // The recorder stops before the sound plays, so recording is already halted when
                // the panel plays its sound.
                CommonRecordSoundPanel.getRecorder(panel).stop();
                panel.playSound(R.raw.qlink_judge_suc);
                // This is sent only after stop() returns, so the panel's recordHandler gets the
                // code once the recorder has stopped.
                panel.recordHandler.sendEmptyMessage(16711686);
                AudioUtil.setAudioFocus(panel.activity, false);
                return;
            case 16711687:
                panel.setRecordState(2);
                return;
        }
    }
}
