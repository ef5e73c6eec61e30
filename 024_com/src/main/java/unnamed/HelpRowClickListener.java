package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.HelpSettingActivity;

/**
 * The help row of HelpSettingActivity: opens the help pages in the browser. The screen's
 * startActivityForResult adds the account's sid and the app version to the address.
 */
public class HelpRowClickListener implements View.OnClickListener
{
	final HelpSettingActivity activity;

	public HelpRowClickListener(HelpSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.help_setting_help_url))));
	}
}
