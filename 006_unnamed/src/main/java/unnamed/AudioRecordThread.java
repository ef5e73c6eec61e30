/*
 * Runs the capture loop for a QQRecorder on its own thread. It reports onStart to the recorder's
 * listener, then on each pass reads bytes from the object returned by _access$400, runs noise
 * suppression over whole 160-byte frames, stores a volume value and passes the array from
 * _access$600 to onData, until running is cleared. A clean exit ends with onStop and _access$700,
 * and any Throwable ends with onError. In both cases the read source and the suppressor are
 * released and the listener is cleared. The constructor stores path on the recorder through
 * _access$002 before the thread starts.
 */
package unnamed;

import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.noisesuppression.NoiseSuppression;
import com.tencent.qphone.base.util.QLog;

public class AudioRecordThread extends Thread {
    /**
     * Another thread clears this to stop capture, and volatile makes that write visible to the
     * loop. The flag is checked once per pass, so a stop takes effect only after the current read
     * and frame processing finish.
     */
    public volatile boolean running = true;
    final QQRecorder recorder;
    

    public AudioRecordThread(QQRecorder recorder, final String path) {
        this.recorder = recorder;
        QQRecorder._access$002(recorder, path);
    }

    @Override
    public void run() {
        if (QLog.isColorLevel()) {
            QLog.d("QQRecorder", 2, "MyThread start: " + this);
        }
        // Suppression works on 160-byte frames. Each read asks for at most 800 bytes, and buffer
        // has room for 1600.
        int oneEncodeframeSize = 160;
        int encodeframeSize = 800;
        byte outBuffer[] = null;
        NoiseSuppression noiseSuppression = null;
        try {
            if (QQRecorder._access$100(this.recorder) != null) {
                QQRecorder._access$100(this.recorder).onStart(QQRecorder._access$000(this.recorder));
            }
            byte buffer[] = new byte[1600];

            QQRecorder._access$200(this.recorder);
            QQRecorder._access$300(this.recorder);
            noiseSuppression = new NoiseSuppression();
            noiseSuppression.init(8000);
            noiseSuppression.setPolicy(2);
            while (running) {
                // Interrupting the thread makes sleep throw, which lands in the catch, so the
                // listener gets onError rather than onStop.
                Thread.sleep(10);
                int inPos = 0;
                // Bytes left over from the previous pass move to the front of buffer, and the read
                // then appends after them at offset inPos, asking for 800 - inPos bytes.
                if (outBuffer != null) {
                    inPos = outBuffer.length;
                    System.arraycopy(outBuffer, 0, buffer, 0, inPos);
                    outBuffer = null;
                }
                int readSize = QQRecorder._access$400(this.recorder).read(buffer, inPos, encodeframeSize - inPos);
                if (readSize > 0) {
                    // bytes that do not fill a whole frame are kept for the next read
                    int remindSize = readSize % oneEncodeframeSize;
                    // Example: a readSize of 500 gives remindSize 20, so bytes 480..499 go to
                    // outBuffer, readSize drops to 480, and frames are processed at 0, 160 and
                    // 320.
                    if (remindSize != 0) {
                        outBuffer = new byte[remindSize];
                        System.arraycopy(buffer, readSize - remindSize, outBuffer, 0, remindSize);
                        readSize -= remindSize;
                    }
                    for (int i = 0; i < readSize; i += oneEncodeframeSize) {
                        noiseSuppression.process(buffer, i, oneEncodeframeSize);
                    }
                    // The int result of enlargeVolumWrapper, called with 1.0F over the processed
                    // bytes, is stored on the recorder through _access$502.
                    QQRecorder._access$502(this.recorder, (int) AudioHelper.enlargeVolumWrapper(buffer, readSize, 1.0F));
                    byte encodeBuffer[] = QQRecorder._access$600(this.recorder, buffer, readSize);
                    if (QQRecorder._access$100(this.recorder) != null) {
                        QQRecorder._access$100(this.recorder).onData(QQRecorder._access$000(this.recorder), encodeBuffer);
                    }
                }
            }
            // This point is reached only when running was cleared without an exception.
            if (QQRecorder._access$100(this.recorder) != null) {
                QQRecorder._access$100(this.recorder).onStop(QQRecorder._access$000(this.recorder));
            }
            QQRecorder._access$700(this.recorder);
        } catch (Throwable th) {
            if (QLog.isColorLevel()) {
                QLog.d("QQRecorder", 2, "record Exception: " + th.getMessage());
            }
            if (QQRecorder._access$100(this.recorder) != null) {
                QQRecorder._access$100(this.recorder).onError(QQRecorder._access$000(this.recorder), th.getMessage());
            }
        } finally {
            // This block runs after both a normal stop and an error, so the read source and the
            // suppressor are released once per run.
            if (QQRecorder._access$400(this.recorder) != null) {
                QQRecorder._access$400(this.recorder).release();
            }
            if (noiseSuppression != null) {
                noiseSuppression.release();
            }
            if (QLog.isColorLevel()) {
                QLog.d("QQRecorder", 2, "MyThread end: " + this);
            }
            // These are cleared after the last callback, so this run reports nothing further
            // through the recorder's listener.
            recorder.listener = null;
            QQRecorder._access$002(this.recorder, null);

        }
    }
}
