package com.tencent.mobileqq.troop.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.AddContactActivity;
import com.tencent.mobileqq.troop.browser.TroopQQBrowserHelper;

/**
 * The clicks of NearbyTroopsActivity's "+" button and its action panel: the button opens or
 * closes the panel, a click beside the items closes it, and each item closes it and opens its
 * screen (creating a troop or an activity on the troop site, adding a troop by searching).
 * (Not 013's unnamed.ActionClickListener, which serves QlinkDefaultActivity.)
 */
public class ActionClickListener implements View.OnClickListener
{
	static final String CREATE_TROOP_URL = "http://groups.example/m/create/index.html?_wv=3&_bid=244";
	static final String CREATE_ACTIVITY_URL = "http://groups.example/m/qunactivity/create.html?_wv=3&_bid=244";
	private final NearbyTroopsActivity activity;

	public ActionClickListener(NearbyTroopsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (v == NearbyTroopsActivity.getHeaderIcon(activity)) {
			if (activity.actionPanel.getVisibility() == View.VISIBLE) {
				activity.hideActionPanel();
			}
			else {
				activity.showActionPanel();
			}
			return;
		}
		activity.hideActionPanel();
		switch (v.getId()) {
		case R.id.nearby_troops_create_troop:
			TroopQQBrowserHelper.openUrl(activity, CREATE_TROOP_URL, activity.account);
			break;
		case R.id.nearby_troops_create_activity:
			TroopQQBrowserHelper.openUrl(activity, CREATE_ACTIVITY_URL, activity.account);
			break;
		case R.id.nearby_troops_add_troop:
			activity.startActivity(new Intent(activity, AddContactActivity.class));
			break;
		default:
			break;
		}
	}
}
