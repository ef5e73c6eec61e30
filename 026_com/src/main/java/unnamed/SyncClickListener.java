/*
 * Single click handler for the sync screen, dispatching on the view id. The backup and restore
 * buttons each report an event and then either run the activity's no-network handler or start the
 * operation. The title finishes the activity unless a sync is running.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.belnonor.activity.BelnoNorSyncActivity;
import com.belnonor.application.BelnoNorPluginManager;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.NetworkUtil;

/**
  * @ClassName: SyncClickListener
  * @Description: 主界面按钮的监听器，统一处理所有点击事件
  *
 */
public class SyncClickListener implements View.OnClickListener {
    
    BelnoNorSyncActivity activity;

    public SyncClickListener(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4PAyXxVXsLj9uHQcSXy22WdIlv/HSkxnSl8LBmZljjmPzQHWKX55niA=");
        switch (v.getId()) {
		case R.id.belnonor_button_backup:{
		    // The event is reported before the network check, so a click is counted even when no
		    // network is available.
		    BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006702") ;
		    if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
		    	BelnoNorSyncActivity.onBackupWithoutNetwork(activity);
		    }else{
		    	BelnoNorSyncActivity.dispatchBeginBackup(activity, BelnoNorSyncActivity.getAccount(activity), BelnoNorSyncActivity.getSecondaryAccount(activity));
		    }
		}
			break;
		case R.id.belnonor_button_restore:{
		    BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006709") ;
			if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
				BelnoNorSyncActivity.onRestoreWithoutNetwork(activity);
			}else{
				BelnoNorSyncActivity.dispatchStartRestore(activity);
			}
		}
			break;
		case R.id.belnonor_textview_title:{
			// While the UI controller reports a sync in progress, the title click is ignored and
			// the activity stays open.
			if (!BelnoNorSyncActivity.getUiController(activity).isSyncing()) {
				activity.finish();
			}
		}
			break;

		default:
			break;
		}
    }

}
