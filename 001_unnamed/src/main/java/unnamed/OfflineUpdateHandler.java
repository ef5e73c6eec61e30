/*
 * Dispatcher for the offline plugin, keyed on msg.arg1. Value 1 loads a resolved URL and continues
 * offline loading, 2 reports an offline check result to the web view, and 3 passes update JSON to
 * OfflinePlugin.handleUpdateInfo. Value 4 shows download progress and 5 reacts to the download's
 * final state. OfflineLoadUrlCallback, OfflineLoadCallback and OfflineProgressCallback post
 * messages 1 and 3 to 5. Every message is ignored once the plugin is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.biz.pubaccount.util.OfflineUpdateStatus;
import com.tencent.biz.qrcode.util.QRUtils;
import com.tencent.biz.webviewplugin.OfflinePlugin;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONObject;

public class OfflineUpdateHandler extends Handler {
    final OfflinePlugin plugin;
    
    public OfflineUpdateHandler(OfflinePlugin plugin) {
        this.plugin = plugin;
    }

    public void handleMessage(Message msg)
    {
        // Messages that were queued before teardown still arrive later; this check keeps them away
        // from the plugin's views and web view.
        if(plugin.isDestroyed) return;
            
        if (msg.arg1 == 1) {
            String realUrl = (String)msg.obj;
            ((CustomWebView)plugin.mRuntime.getWebView()).loadUrlDirectly(realUrl);
            if (QLog.isColorLevel()) {
                QLog.i(OfflinePlugin.getLogTag(plugin), 2, "mCheckupHandler loadUrl start");
            }
            plugin.loadOfflineUrl(realUrl);
        } else if (msg.arg1 == 2) {
            if (QLog.isDevelopLevel()) {
                QLog.i(OfflinePlugin.getLogTag(plugin), 4, "checkOfflineUpBack:" + msg.arg2);
            }
            ((CustomWebView)plugin.mRuntime.getWebView()).onOfflineChecked(msg.arg2);
        } else if (msg.arg1 == 3) {
            try
            {
                JSONObject j = (JSONObject)msg.obj;
                OfflinePlugin.handleUpdateInfo(plugin, j);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.arg1 == 4) {
            if ((OfflinePlugin.statusMap != null) && !TextUtils.isEmpty(OfflinePlugin.getOfflineKey(plugin))) {
                OfflineUpdateStatus data = (OfflineUpdateStatus)OfflinePlugin.statusMap.get(OfflinePlugin.getOfflineKey(plugin));
                plugin.progressBar.setProgress(msg.arg2);
                // The text is the status's progressText followed by the percentage; for example,
                // progress 42 appends "42%".
                plugin.statusText.setText(data.progressText + msg.arg2 + "%");
            }
        } else if (msg.arg1 == 5) {
            if ((OfflinePlugin.statusMap != null) && !TextUtils.isEmpty(OfflinePlugin.getOfflineKey(plugin))) {
                OfflineUpdateStatus data = (OfflineUpdateStatus)OfflinePlugin.statusMap.get(OfflinePlugin.getOfflineKey(plugin));
                if (data != null)
                    if (msg.arg2 == 0) {
                        // Download state 0 means success. The status moves to 3, which
                        // OfflineUpdateClickListener treats as ready to apply. With an activity
                        // present, the bar shows a 40 by 40 check icon, the completion text and
                        // the complete view. The state still changes when there is no activity.
                        data.setState(3);
                        Activity activity = plugin.mRuntime.getActivity();
                        if (activity != null)
                        {
                            Drawable drawable = activity.getResources().getDrawable(R.drawable.webview_status_yes);
                            drawable.setBounds(0, 0, 40, 40);
                            plugin.statusText.setCompoundDrawables(drawable, null, null, null);
                            plugin.statusText.setText(data.completeText);
                            plugin.progressBar.setVisibility(View.GONE);
                            plugin.completeView.setVisibility(View.VISIBLE);
                        }
                    } else if ((msg.arg2 == 5) || (msg.arg2 == 7)) {
                        // States 5 and 7 only hide the button and mark the status 4, while every
                        // other failure state also shows an error toast. State 4 matches neither
                        // click branch, so further clicks do nothing.
                        plugin.actionButton.setVisibility(View.GONE);
                        data.setState(4);
                    }
                    else
                    {
                        QRUtils.showToast(1, R.string.qrcode_update_error);
                        plugin.actionButton.setVisibility(View.GONE);
                        data.setState(4);
                    }
            }
        }
    }
}
