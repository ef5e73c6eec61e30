/*
 * Runnable that shows a toast from a string resource at a vertical offset the caller chooses,
 * using the application context.
 */
package unnamed;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

public final class ErrorToastRunnable implements Runnable {
	final int textResId;
	final int yOffset;

	public ErrorToastRunnable(int textResId, int yOffset) {
		this.textResId = textResId;
		this.yOffset = yOffset;
	}

	public void run() {
		QQToast.makeText(
			BaseApplication.getContext(),
			2, 
			textResId, 0).show(yOffset);
	}
}
