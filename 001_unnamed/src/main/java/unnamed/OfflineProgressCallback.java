/*
 * Relays offline package download events to the plugin's handler. Progress becomes an arg1 4
 * message with the percentage in arg2, and the final result becomes an arg1 5 message with the
 * download state in arg2. On completion, if the hosting browser activity is not the top activity,
 * the web view reloads that activity's pageUrl.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tencent.biz.common.util.LoadedBack2;
import com.tencent.biz.webviewplugin.OfflinePlugin;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.smtt.sdk.WebView;

public class OfflineProgressCallback implements LoadedBack2 {
    final OfflinePlugin plugin;
    
    public OfflineProgressCallback(OfflinePlugin plugin) {
        this.plugin = plugin;
    }
    @Override
    public void onProgress(int progress) {
        // Posting to the handler means the progress bar and status text are updated on the
        // handler's thread rather than on the thread reporting progress.
        Message msg1 = plugin.handler.obtainMessage();
        msg1.arg1 = 4;
        msg1.arg2 = progress;
        plugin.handler.sendMessage(msg1);
    }

    @Override
    public void onLoaded(int state) {
        Message msg1 = plugin.handler.obtainMessage();
        msg1.arg1 = 5;
        msg1.arg2 = state;
        plugin.handler.sendMessage(msg1);
    }

    @Override
    public void onComplete() {
        Activity activity = plugin.mRuntime.getActivity();
        if ((activity != null) && ((activity instanceof QQBrowserActivity))) {
            QQBrowserActivity qr = (QQBrowserActivity)activity;
            // Reload the page when the browser is not in the foreground
            if (QQBrowserActivity.sTopActivity != qr) {
                WebView webView;
                if ((webView = plugin.mRuntime.getWebView()) != null)
                    webView.loadUrl(qr.pageUrl);
            }
        }
    }
}
