package unnamed;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Shows a QQToast of the given type with literal text at QlinkUIUtil's toast y offset; as a
 * Runnable it can be posted to a handler.
 */
public final class ToastTextRunnable implements Runnable {
	
    final int type;
    final String text;
    
    public ToastTextRunnable(int toastType, String toastText) {
        type = toastType;
        text = toastText;
    }

    @Override
    public final void run() {
        QQToast.makeText(BaseApplication.getContext(), type, text, 0).show(QlinkUIUtil.getToastYOffset());
    }
    
}
