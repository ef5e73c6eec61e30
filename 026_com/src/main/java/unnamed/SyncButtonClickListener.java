/*
 * Routes taps on the sync screen's buttons by view id. Backup and restore each report an event and
 * check the network, then either start the operation or hand off to the activity's offline
 * handler. A third id either goes back within the UI or finishes the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.application.BelnoNorPluginManager;
import com.tencent.mobileqq.utils.NetworkUtil;

public class SyncButtonClickListener
        implements View.OnClickListener
{
    final BelnoNorSyncActivity activity;

    public SyncButtonClickListener(BelnoNorSyncActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
            case R.id.belnonor_button_backup:
                // The event is reported before the network check, so a tap is counted even when
                // offline.
                BelnoNorPluginManager.getInstance().getHost().reportEvent("0X8006702");
                // Without a network, the break skips startBackup, and the activity's offline
                // handler is the only action taken.
                if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    BelnoNorSyncActivity.onBackupWithoutNetwork(activity);
                    break;
                }
                BelnoNorSyncActivity.startBackup(activity, BelnoNorSyncActivity.getAccount(activity), BelnoNorSyncActivity.getSecondAccount(activity));
                break;
            case R.id.belnonor_button_restore:
                BelnoNorPluginManager.getInstance().getHost().reportEvent("0X8006709");
                if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    BelnoNorSyncActivity.onRestoreWithoutNetwork(activity);
                    break;
                }
                // Unlike startBackup, restore goes through startRestoreOrDownload, which takes no
                // account arguments.
                BelnoNorSyncActivity.startRestoreOrDownload(activity);
                break;
            case 2131428921:
                // Close the page unless the UI handles the click itself
                if (!BelnoNorSyncActivity.getUiCtrl(activity).handleBackClick()) {
                    activity.finish();
                }
                break;
            // Taps on any other view id do nothing.
            default:
                break;
        }
    }
}
