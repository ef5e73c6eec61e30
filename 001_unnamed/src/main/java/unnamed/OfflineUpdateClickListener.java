/*
 * Click handler for the offline update action. It is driven by the OfflineUpdateStatus kept in the
 * shared statusMap under the plugin's offline key. State 3 applies the downloaded update, resets
 * the plugin's update state, marks the status 4, hides the button and removes the map entry. State
 * 0 starts the package download with the status object as its callback, marks it 1 and schedules
 * an OfflineStatusCheckTask two seconds later. Any other state, a missing activity, a missing map
 * or an empty key leaves everything unchanged.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.biz.pubaccount.util.OfflineUpdateStatus;
import com.tencent.biz.webviewplugin.OfflinePlugin;

public class OfflineUpdateClickListener implements View.OnClickListener {
    final OfflinePlugin plugin;
    
    public OfflineUpdateClickListener(OfflinePlugin plugin) {
        this.plugin = plugin;
    }


    public void onClick(View param)
    {
        Activity activity = plugin.mRuntime.getActivity();
        if (activity != null) {
            if ((OfflinePlugin.statusMap != null) && !TextUtils.isEmpty(OfflinePlugin.getOfflineKey(plugin))) {
                OfflineUpdateStatus data = (OfflineUpdateStatus)OfflinePlugin.statusMap.get(OfflinePlugin.getOfflineKey(plugin));
                if (data != null)
                    if (data.getState() == 3) {
                        data.applyUpdate();
                        plugin.resetUpdateState();
                        data.setState(4);
                        plugin.actionButton.setVisibility(View.GONE);
                        OfflinePlugin.statusMap.remove(OfflinePlugin.getOfflineKey(plugin));
                    } else if (data.getState() == 0) {
                        HtmlOffline.downloadPackage(activity.getApplicationContext(), OfflinePlugin.getOfflineKey(plugin), data.downloadUrl, data.fileSize, data);
                        data.setState(1);
                        // The status icon is removed so that only text shows while the download
                        // runs.
                        plugin.statusText.setCompoundDrawables(null, null, null, null);
                        plugin.handler.postDelayed(OfflinePlugin.createStatusCheckTask(plugin), 2000L);
                    }
            }
        }

    }
}
