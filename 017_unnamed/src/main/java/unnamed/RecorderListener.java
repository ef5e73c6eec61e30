/*
 * Handles recorder callbacks for a voice message, feeding the recorded bytes into a
 * StreamDataManager memory pool keyed by the file path. onRecorderStart registers the stream,
 * writes an "#!AMR\n" header, creates the message and records the start time. onRecorderBuffer
 * appends each chunk and streams it live when uinType is 0. onRecorderEnd marks the recording
 * invalid if it is too short; otherwise it reports the duration, closes the stream and sends the
 * message. Calls must start with onRecorderStart, because msgId and recordStartTime are set there.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.streamtransfile.StreamDataManager;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

public class RecorderListener implements QQRecorder.OnQQRecorderListener {
    /**
     * Id of the message created at start. It stays 0 if onRecorderStart got a null path.
     */
    private long msgId;
    final ChatActivity activity;

    public RecorderListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecorderStart(final String s) {
        QLog.d("QQRecorder", "onRecorderStart path = " + s);
        // The task is registered with the current time in whole seconds. The header is then
        // written as the first bytes of the pooled stream.
        StreamDataManager.addStreamTaskToMemoryPool(s, 0, (int)(System.currentTimeMillis() / 1000L));
        StreamDataManager.addByteArraryToMemoryPool(s, "#!AMR\n".getBytes(), "#!AMR\n".getBytes().length, (short)0);
        this.activity.initRecordUi();
        if (s != null) {
            this.msgId = ChatActivity.createPttMessage(this.activity, s, this.activity.uin, -2).msgId;
            this.activity.setRecordMode(true);
        }
        try {
            this.activity.showRecordTip(2131165221);
            // The 200 ms sleep blocks whichever thread delivered this callback.
            Thread.sleep(200L);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.activity.recordStartTime = System.currentTimeMillis();
        // Queues what-codes 1 after 60 seconds and 2 after 200 ms on the activity's handler.
        this.activity.handler.sendEmptyMessageDelayed(1, 60000L);
        this.activity.handler.sendEmptyMessageDelayed(2, 200L);
    }

    @Override
    public void onRecorderBuffer(final String s, final byte[] array) {
        StreamDataManager.addByteArraryToMemoryPool(s, array, array.length, (short)0);
        // Only when uinType is 0 is each chunk sent at once; other types are sent when recording
        // ends.
        if (this.activity.uinType == 0) {
            StreamDataManager.StreamSend(s, ChatActivity.getSessionKey(this.activity), this.activity.uin, this.msgId);
        }
        // Level updates are posted to the handler so the UI work runs on that handler's thread.
        this.activity.handler.post(new RecorderLevelUpdater(this));
    }

    public void onRecorderNotReady(final String s) {
        QLog.d("QQRecorder", "onRecorderNotReady path:" + s);
    }

    @Override
    public void onRecorderError(final String s, final String s2) {
        QLog.d("QQRecorder", "onRecorderError path:" + s + "errorCode: " + s2);
    }

    @Override
    public void onRecorderEnd(final String s) {
        this.activity.stopRecordUi();
        final int streamMinLen = StreamDataManager.getStreamMinLen(s);
        QLog.d("QQRecorder", 2, "stopAudioRecord time: " + streamMinLen);
        // Recordings under 512 bytes of stream are marked invalid and are not sent or reported.
        if (streamMinLen < 512) {
            this.activity.updateRecordState(RecorderState.invalid, s, this.msgId);
            return;
        }
        this.activity.updateRecordState(RecorderState.standby, s, this.msgId);
        this.activity.showRecordTip(2131165220);
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time in milliseconds since onRecorderStart; it is reported together with
        // uinType.
        currentTimeMillis -= this.activity.recordStartTime;
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uinType", Integer.toString(this.activity.uinType));
        StatisticCollector.getInstance(BaseApplication.getContext()).reportStatistic(null, "dim.pttRecordTime", true, currentTimeMillis, 0L, hashMap, "");
        StreamDataManager.closeOutputStream(s);
        StreamDataManager.SetSendStreamPackNum(s);
        // For uinType other than 0 the pooled task is removed before sending; for 0 it was already
        // streamed.
        if (this.activity.uinType != 0) {
            StreamDataManager.removeStreamTaskToMemoryPool(s);
        }
        if (streamMinLen >= 512) {
            this.activity.sendPtt(s, this.msgId);
        }
    }
}
