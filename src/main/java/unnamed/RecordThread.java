/*
 * The listener is taken from the recorder first, then the recorder's _access$100 and _access$200
 * run before the file opens. Whichever way the loop ends, by a cleared flag or by an exception,
 * the finally block releases the AudioRecord, calls _access$400, closes the file and tells the
 * listener exactly one of stop or error.
 */
package unnamed;

import android.media.AudioRecord;

import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.QQRecorder$OnQQRecorderListener;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The recording thread of a QQRecorder: it reads PCM from the recorder's AudioRecord in chunks
 * until running is cleared, encodes each chunk to AMR and gives it to the listener, and writes
 * the AMR file (with its "#!AMR\n" header) at the path; then the recorder's output path is set.
 */
public class RecordThread extends Thread {
	static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

	/**
	 * Volatile so that a clear from another thread reaches the loop, which checks it only between
	 * reads.
	 */
	public volatile boolean running = true;
	private final QQRecorder recorder;
	private final String path;

	public RecordThread(QQRecorder recorder, String path) {
		super("QQRecorder");
		this.recorder = recorder;
		this.path = path;
	}

	@Override
	public void run() {
		QQRecorder$OnQQRecorderListener listener = QQRecorder._access$000(recorder);
		FileOutputStream out = null;
		// Set only after the loop ends without an exception; it chooses stop over error and
		// decides whether _access$500 runs.
		boolean ok = false;
		try {
			QQRecorder._access$100(recorder);
			QQRecorder._access$200(recorder);
			// With no path nothing is written, yet the chunks still reach the listener.
			if (path != null) {
				File parent = new File(path).getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				out = new FileOutputStream(path);
				out.write(AMR_HEADER);
			}
			if (listener != null) {
				listener.onRecordStart(path);
			}
			AudioRecord audio = recorder.getAudioRecord();
			byte[] chunk = new byte[QQRecorder._access$700(recorder)];
			while (running) {
				int n = audio.read(chunk, 0, chunk.length);
				// A negative count is an AudioRecord error code; throwing sends the run to the
				// error path.
				if (n < 0) {
					throw new IOException("AudioRecord.read " + n);
				}
				if (n == 0) {
					continue;
				}
				QQRecorder._access$600(recorder, n);
				byte[] amr = QQRecorder._access$300(recorder, chunk, n);
				if (amr.length > 0) {
					if (out != null) {
						out.write(amr);
					}
					if (listener != null) {
						listener.onRecordData(path, amr);
					}
				}
			}
			ok = true;
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(QQRecorder.TAG, QLog.CLR, "record " + path, e);
			}
		} finally {
			running = false;
			AudioRecord audio = recorder.getAudioRecord();
			if (audio != null) {
				// stop throws if recording never started; swallowing that lets release still run.
				try {
					audio.stop();
				} catch (IllegalStateException ignored) {
				}
				audio.release();
			}
			try {
				QQRecorder._access$400(recorder);
			} catch (IOException ignored) {
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (ok) {
				QQRecorder._access$500(recorder, path);
			}
			if (listener != null) {
				if (ok) {
					listener.onRecordStop(path);
				} else {
					listener.onRecordError(path);
				}
			}
		}
	}
}
