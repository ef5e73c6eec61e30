/*
 * Runs one recording session on its own thread for a QQRecorder, reading and writing the
 * recorder's state through its _access methods. The constructor stores the path on the recorder.
 * run reports start to the callback from _access$100 when one is set, then polls the reader from
 * _access$400 until running turns false and passes each converted chunk on. It then reports the
 * end, or reports the message of any Throwable. The finally block always releases the reader and
 * clears the recorder's thread and path.
 */
package unnamed;

import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.qphone.base.util.QLog;

public class RecordingThread extends Thread
{
    final QQRecorder recorder;
    /**
     * Volatile, so setting it false from another thread is seen by the loop in run and ends the
     * session.
     */
    public volatile boolean running;

    public RecordingThread(QQRecorder recorder, String path)
    {
        super();
        this.recorder = recorder;
        this.running = true;
        QQRecorder._access$002(recorder, path);
    }

    public void run()
    {
        QLog.d("QQRecorder", "MyThread start: " + this);

        try
        {
            if(QQRecorder._access$100(this.recorder) != null)
                QQRecorder._access$100(this.recorder).onRecorderStart(QQRecorder._access$000(this.recorder));
            byte[] buffer = new byte[1600];
            QQRecorder._access$200(this.recorder);
            QQRecorder._access$300(this.recorder);
            while(this.running) {
                Thread.sleep(10L);
                // Reads at most 800 bytes into the 1600-byte buffer; a result of zero or less is
                // skipped, and the loop tries again after the next 10 ms sleep.
                int read = QQRecorder._access$400(this.recorder).read(buffer, 0, 800);
                if(read <= 0)
                    continue;
                QQRecorder._access$502(this.recorder, (int)AudioHelper.enlargeVolum(buffer, read, 1.0F));
                byte[] data = QQRecorder._access$600(this.recorder, buffer, read);
                if(QQRecorder._access$100(this.recorder) != null)
                    QQRecorder._access$100(this.recorder).onRecorderData(QQRecorder._access$000(this.recorder), data);
            }

            if(QQRecorder._access$100(this.recorder) != null)
                QQRecorder._access$100(this.recorder).onRecorderEnd(QQRecorder._access$000(this.recorder));
            QQRecorder._access$700(this.recorder);
        } catch(Throwable throwable) {
            QLog.d("QQRecorder", "record Exception: " + throwable.getMessage());
            if(QQRecorder._access$100(this.recorder) != null)
                QQRecorder._access$100(this.recorder).onRecorderError(QQRecorder._access$000(this.recorder), throwable.getMessage());
            return;
        } finally  {
            if(QQRecorder._access$400(this.recorder) != null)
                QQRecorder._access$400(this.recorder).release();
            QLog.d("QQRecorder", "MyThread end: " + this);
            this.recorder.recordThread = null;
            QQRecorder._access$002(this.recorder, null);
        }
    }
}
