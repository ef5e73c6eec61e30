/*
 * Reloads the browser's WebView on the UI thread after an update completes, reaching the activity
 * through the loaded callback and its UrlCheckCallback.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

class ReloadRunnable2 implements Runnable {

    ReloadRunnable2(ReloadOnLoadedCallback loadedCallback)
    {
        this.loadedCallback = loadedCallback;
    }

    @Override
    public void run()
    {
        if (QLog.isColorLevel())
        {
            QLog.i("QQBrowser", 2, "更新成功，执行刷新页面");
        }
        // The reload is skipped once the activity is destroyed or finishing, so no reload reaches
        // a closing page.
        if (!loadedCallback.callback.activity.isDestroyed && !loadedCallback.callback.activity.isFinishing()) {
            loadedCallback.callback.activity.webview.reload();
        }
    }

    final ReloadOnLoadedCallback loadedCallback;
}
