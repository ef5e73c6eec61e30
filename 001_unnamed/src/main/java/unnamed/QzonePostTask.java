/*
 * Posts the stored bytes to the plugin's URL through its web view when run, and does nothing if
 * the plugin has no web view at that moment.
 */
package unnamed;

import com.tencent.biz.webviewplugin.QzonePlugin;

public class QzonePostTask implements Runnable {
    final QzonePlugin plugin;
    final byte[] postData;
    
    public QzonePostTask(QzonePlugin plugin, byte[] postData) {
        this.plugin = plugin;
        this.postData = postData;
    }

    @Override
    public void run() {
        if (QzonePlugin.getWebView(plugin) != null)
            QzonePlugin.getWebView(plugin).postUrl(QzonePlugin.getUrl(plugin), postData);
    }
}
