package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DisplaySettingActivity;
import com.tencent.mobileqq.activity.IndividuationSetActivity;

/**
 * The first row of DisplaySettingActivity: opens the personalisation screen.
 */
public class HeaderRowClickListener implements View.OnClickListener
{
	final DisplaySettingActivity activity;

	public HeaderRowClickListener(DisplaySettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, IndividuationSetActivity.class));
	}
}
