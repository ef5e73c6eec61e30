package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.TroopListActivity;

/**
 * The plus menu of TroopListActivity: create a troop, add a troop (the add-contact screen) or the
 * troop message settings; a tap on the mask around the menu only closes it.
 */
public class TroopListMenuClickListener implements View.OnClickListener
{
	final TroopListActivity activity;

	public TroopListMenuClickListener(TroopListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.hideMenu();
		String screen = null;
		switch (v.getId())
		{
		case R.id.createTroop:
			screen = "com.tencent.mobileqq.troop.activity.TroopCreateActivity";
			break;
		case R.id.troopList:
			screen = "com.tencent.mobileqq.activity.AddContactActivity";
			break;
		case R.id.troopAssist:
			screen = "com.tencent.mobileqq.activity.TroopAssisSettingActivity";
			break;
		}
		if (screen != null) {
			this.activity.startActivity(new Intent().setClassName(this.activity, screen));
		}
	}
}
