/*
 * Sends clicks on three views of a permission settings activity, matched by view id, to its
 * openAccessSettings, openExcludeSettings and openBlockSettings methods; any other id does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.setting.QZonePermissionSettingActivity;

public class PermissionSettingClickListener implements View.OnClickListener
{
	final QZonePermissionSettingActivity activity;
	
	public PermissionSettingClickListener(QZonePermissionSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case 0x7f090964:
			this.activity.openAccessSettings();
			break;
		case 0x7f090967:
			this.activity.openExcludeSettings();
			break;
		case 0x7f090968:
			this.activity.openBlockSettings();
			break;
		}
	}
}
