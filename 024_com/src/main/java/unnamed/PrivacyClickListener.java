package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.QQSettingActivity;
import com.tencent.mobileqq.activity.SecuritySettingActivity;

/**
 * The privacy row of QQSettingActivity: opens the privacy and security settings.
 */
public class PrivacyClickListener implements View.OnClickListener
{
	final QQSettingActivity activity;

	public PrivacyClickListener(QQSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, SecuritySettingActivity.class));
	}
}
