/*
 * Click handler that, when a network is available, shows the loading view, sends a request through
 * the activity's LBS handler and stores a false preference flag; without a network it shows a
 * toast instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.app.LBSHandler;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class EnableNearbyClickListener implements View.OnClickListener {
	final NearPeopleActivity activity;
	final SharedPreferences prefs;
	final String key;
	final Dialog dialog;

	public EnableNearbyClickListener(NearPeopleActivity activity, SharedPreferences prefs, String key, Dialog dialog) {
		this.activity = activity;
		this.prefs = prefs;
		this.key = key;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if (NetworkUtil.isNetSupport(BaseApplication.getContext())) {
			// runOnUiThread runs ShowLoadingRunnable at once when already on the UI thread,
			// otherwise posts it there.
			this.activity.runOnUiThread(new ShowLoadingRunnable(this));
			((LBSHandler) NearPeopleActivity.getLbsManager(activity)
					.getHandler(4)).sendRequest();
			// Writes false under the same composed key that AgreeClickListener sets to true.
			this.prefs.edit().putBoolean(this.activity.getString(2131493739) + this.key, false).commit();
			if ((this.dialog != null) && this.dialog.isShowing())
				this.dialog.dismiss();
		} else {
			this.activity.showToast(1, 2131493514);

			// The dialog is closed in both branches.
			if ((this.dialog != null) && this.dialog.isShowing())
				this.dialog.dismiss();
		}
	}
}
