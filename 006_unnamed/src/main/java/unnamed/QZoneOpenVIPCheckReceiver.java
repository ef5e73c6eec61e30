/*
 * Broadcast receiver that reads a boolean extra from the intent, stores it in the activity's
 * needCheckVipInfo and passes it to onOpenVipBack.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteria.ui.operation.QZoneOpenVIPActivity;

public class QZoneOpenVIPCheckReceiver
	extends BroadcastReceiver
{
	final QZoneOpenVIPActivity activity;
	
	public QZoneOpenVIPCheckReceiver(QZoneOpenVIPActivity paramQZoneOpenVIPActivity)
	{
		this.activity = paramQZoneOpenVIPActivity;
	}
	
	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		if (paramIntent == null) {
			return;
		}
		// The flag defaults to false when the extra is absent; a null intent changes nothing.
		boolean bool = paramIntent.getBooleanExtra("key_qzone_vip_open_back_need_check_vipinfo", false);
		this.activity.needCheckVipInfo = bool;
		QZoneOpenVIPActivity.onOpenVipBack(this.activity, bool);
	}
}
