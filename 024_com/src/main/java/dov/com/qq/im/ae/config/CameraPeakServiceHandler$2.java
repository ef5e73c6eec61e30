/*
 * Runnable that shows a QQToast built from the application context and a fixed string resource, so
 * it needs no live activity.
 */
package dov.com.qq.im.ae.config;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.widget.QQToast;

import unnamed.CameraPeakServiceHandler;

public class CameraPeakServiceHandler$2 implements Runnable {
    final CameraPeakServiceHandler handler;

    public CameraPeakServiceHandler$2(CameraPeakServiceHandler cameraPeakServiceHandler) {
        this.handler = cameraPeakServiceHandler;
    }

    public void run() {
        QQToast.makeText(BaseApplicationImpl.getApplication(), 2131689774, 1).show();
    }
}
