/*
 * Shows a type 2 QQToast from a string resource, at the given offset, when run; that lets callers
 * post it to a handler.
 */
package unnamed;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

public final class ToastResDurationRunnable implements Runnable {
    final int resId;
    final int offset;
    
    public ToastResDurationRunnable(int resId, int offset) {
        this.resId = resId;
        this.offset = offset;
    }

    @Override
    public final void run() {
        QQToast.makeText(BaseApplication.getContext(), 2, this.resId, 0).show(this.offset);
        return;
    }
    
}
