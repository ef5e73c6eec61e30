package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.activity.QQSettingActivity;

/**
 * The about row of QQSettingActivity: opens the about screen.
 */
public class AboutClickListener implements View.OnClickListener
{
	final QQSettingActivity activity;

	public AboutClickListener(QQSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
	}
}
