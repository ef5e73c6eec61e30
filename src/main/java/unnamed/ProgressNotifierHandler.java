package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.widget.QQProgressNotifier;

/**
 * The delayed messages of QQProgressNotifier: 1 shows the loading dialog that was queued (arg1 the
 * type, obj the text), 2 hides the result dialog once its time is up.
 */
public class ProgressNotifierHandler extends Handler {
	final QQProgressNotifier notifier;

	public ProgressNotifierHandler(QQProgressNotifier notifier, Looper looper) {
		super(looper);
		this.notifier = notifier;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.notifier.showProgress(msg.arg1, (String) msg.obj, 0);
			break;
		case 2:
			this.notifier.dismissProgress();
			break;
		default:
			break;
		}
	}
}
