package unnamed;

import com.tencent.mobileqq.activity.PTVGuideActivity;
import com.tencent.mobileqq.widget.QQToast;

/** Shows a message of the short video guide as a toast. */
public class ShowMessageTask implements Runnable {
	final PTVGuideActivity activity;
	final String message;

	public ShowMessageTask(PTVGuideActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		QQToast.makeText(activity, message, 0).show();
	}
}
