/*
 * Receives the result of the plugin's offline URL resolution. param2 is parsed as the load status
 * and stored on the plugin, and param1 is the URL to load. Status -1 makes the web view load the
 * URL directly on the calling thread. Any other status goes to the plugin's handler as an arg1 1
 * message carrying the status in arg2 and the URL in obj.
 */
package unnamed;

import android.os.Message;

import com.tencent.biz.common.offline.AsyncCallBack;
import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.biz.webviewplugin.OfflinePlugin;
import com.tencent.qphone.base.util.QLog;

public class OfflineLoadUrlCallback implements AsyncCallBack {

    final OfflinePlugin plugin;
    final long startTime;
    
    public OfflineLoadUrlCallback(OfflinePlugin plugin, long startTime) {
        this.plugin = plugin;
        this.startTime = startTime;
    }
    @Override
    public void onResult(String param1, String param2)
    {
        if (QLog.isColorLevel()) {
            QLog.i(OfflinePlugin.getLogTag(plugin), 2, "webviewLoadUrl calll back. param2:" + param2 + ", time:" + (System.currentTimeMillis() - startTime));
        }
        plugin.loadStatus = Integer.parseInt(param2);
        if (plugin.loadStatus == -1) {
            ((CustomWebView)plugin.mRuntime.getWebView()).loadUrlDirectly(param1);
        } else {
            Message msg = plugin.handler.obtainMessage();
            msg.arg1 = 1;
            msg.arg2 = plugin.loadStatus;
            msg.obj = param1;
            plugin.handler.sendMessage(msg);
        }

    }
}
