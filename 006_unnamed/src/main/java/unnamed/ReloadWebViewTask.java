/*
 * Runs on the UI thread after an offline-package update and reloads the emoji mall WebView. It
 * skips the reload when the activity is finishing or its WebView is null, so a closing page is
 * left alone.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

/**
 * 刷新任务
 */
class ReloadWebViewTask implements Runnable {

    final ReloadLoadedCallback loadedCallback;

    ReloadWebViewTask(final ReloadLoadedCallback loadedCallback) {
        this.loadedCallback = loadedCallback;
    }

    @Override
    public void run() {
        if (QLog.isColorLevel()) {
            QLog.i("Q.emoji.web.EmojiMallBaseActivitywebviewLoadUrl", 2, "更新成功，执行刷新页面");
        }
        if (!this.loadedCallback.loadUrlCallback.activity.isFinishing()) {
            if (this.loadedCallback.loadUrlCallback.activity.webView != null) {
                this.loadedCallback.loadUrlCallback.activity.webView.reload();
            }
        }
    }

}
