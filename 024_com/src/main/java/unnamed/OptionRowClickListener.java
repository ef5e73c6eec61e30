package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.ChatTextSizeSettingActivity;
import com.tencent.mobileqq.activity.DisplaySettingActivity;

/**
 * The text size row of DisplaySettingActivity: opens the chat text size setting.
 */
public class OptionRowClickListener implements View.OnClickListener
{
	final DisplaySettingActivity activity;

	public OptionRowClickListener(DisplaySettingActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, ChatTextSizeSettingActivity.class));
	}
}
