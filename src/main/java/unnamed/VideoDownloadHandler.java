package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.starbless.StarBlessTplDownloadTask;
import com.tencent.qphone.base.util.QLog;

/** The main-thread handler of a template's video request: it logs the messages posted to it. */
public class VideoDownloadHandler extends Handler {
	private final StarBlessTplDownloadTask task;

	public VideoDownloadHandler(StarBlessTplDownloadTask task) {
		super(Looper.getMainLooper());
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		if (QLog.isColorLevel()) {
			QLog.d("StarBless", 2, "video download " + task.tplConfigUrl + " message " + msg.what);
		}
	}
}
