package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DisplaySettingActivity;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;

/**
 * The skin row of DisplaySettingActivity (it shows the chosen skin): opens the theme and skin screen.
 */
public class LastRowClickListener implements View.OnClickListener
{
	final DisplaySettingActivity activity;

	public LastRowClickListener(DisplaySettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, ThemeDownloadAndSetActivity.class));
	}
}
