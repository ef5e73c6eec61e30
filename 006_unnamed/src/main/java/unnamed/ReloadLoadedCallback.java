/*
 * Reacts to HtmlCheckUpdate finishing its offline-package check by queuing a ReloadWebViewTask on
 * the activity's UI thread; the reported URL is ignored.
 */
package unnamed;

import com.tencent.biz.common.util.LoadedCallBack;

/**
 * 载入完成回调
 */
class ReloadLoadedCallback implements LoadedCallBack {

    final WebViewLoadUrlCallback loadUrlCallback;

    ReloadLoadedCallback(final WebViewLoadUrlCallback loadCallback) {
        this.loadUrlCallback = loadCallback;
    }

    @Override
    public void loaded(final String url) {
        this.loadUrlCallback.activity.runOnUiThread(new ReloadWebViewTask(this));
    }
}
