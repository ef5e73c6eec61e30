package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.HelpSettingActivity;

/**
 * The contact row of HelpSettingActivity: opens the page for contacting customer service in the
 * browser, with the sid and version that the screen adds.
 */
public class ContactRowClickListener implements View.OnClickListener
{
	final HelpSettingActivity activity;

	public ContactRowClickListener(HelpSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.help_setting_contact_url))));
	}
}
