package unnamed;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * Shows a QQToast of the given type from a string resource at QlinkUIUtil's toast y offset; as a
 * Runnable it can be posted to a handler.
 */
public final class ToastResRunnable implements Runnable {
    final int type;
    final int resId;
    public ToastResRunnable(int type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    @Override
    public final void run() {
        QQToast.makeText(BaseApplication.getContext(), this.type, this.resId, 0).show(QlinkUIUtil.getToastYOffset());
    }
    
}
