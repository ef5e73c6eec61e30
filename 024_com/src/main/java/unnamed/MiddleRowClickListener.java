package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatBackgroundSettingActivity;
import com.tencent.mobileqq.activity.DisplaySettingActivity;

/**
 * The chat background row of DisplaySettingActivity: opens the chat background settings.
 */
public class MiddleRowClickListener implements View.OnClickListener
{
	final DisplaySettingActivity activity;

	public MiddleRowClickListener(DisplaySettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, ChatBackgroundSettingActivity.class));
	}
}
