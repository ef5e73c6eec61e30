/*
 * Runnable that shows a toast of the given type and string resource, placed at the offset
 * QlinkUIUtil returns when it runs, not when it is built.
 */
package unnamed;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qphone.base.util.BaseApplication;

public final class ToastTask implements Runnable {
	final int type;
	final int textResId;

	public ToastTask(int type, int textResId) {
		this.type = type;
		this.textResId = textResId;
	}

	public void run() {
		QQToast.makeText(
			BaseApplication.getContext(), 
			type,
			textResId,
			0).show(QlinkUIUtil.getToastOffset());
	}
}
