package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.HelpSettingActivity;
import com.tencent.mobileqq.activity.QQSettingActivity;

/**
 * The help and feedback row of QQSettingActivity: opens the help settings.
 */
public class JumpClickListener implements View.OnClickListener
{
	final QQSettingActivity activity;

	public JumpClickListener(QQSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, HelpSettingActivity.class));
	}
}
