/*
 * Delayed check that OfflineUpdateClickListener posts two seconds after starting a download. If
 * the status stored under this plugin's offline key is still in state 1, it swaps the complete
 * view for the progress bar and advances the status to state 2.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.pubaccount.util.OfflineUpdateStatus;
import com.tencent.biz.webviewplugin.OfflinePlugin;

public class OfflineStatusCheckTask implements Runnable {
    final OfflinePlugin plugin;
    
    public OfflineStatusCheckTask(OfflinePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (OfflinePlugin.statusMap != null) {
            OfflineUpdateStatus data = (OfflineUpdateStatus)OfflinePlugin.statusMap.get(OfflinePlugin.getOfflineKey(plugin));
            if ((data != null) && (data.getState() == 1)) {
                plugin.completeView.setVisibility(View.GONE);
                plugin.progressBar.setVisibility(View.VISIBLE);
                data.setState(2);
            }
        }
    }
}
