package unnamed;

import android.widget.Toast;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Shows one of ToastUtil's messages on the handler's thread, for the given duration.
 */
public class ToastMessageRunnable implements Runnable {
	final CharSequence text;
	final int duration;

	public ToastMessageRunnable(CharSequence text, int duration) {
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(BaseApplication.getContext(), text, duration).show();
	}
}
