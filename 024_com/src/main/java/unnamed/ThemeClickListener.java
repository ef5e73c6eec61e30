package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.QQSettingActivity;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;

/**
 * The theme row of QQSettingActivity: opens the theme screen.
 */
public class ThemeClickListener implements View.OnClickListener
{
	final QQSettingActivity activity;

	public ThemeClickListener(QQSettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, ThemeDownloadAndSetActivity.class));
	}
}
