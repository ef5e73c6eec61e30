package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.SubAccountBindActivity;

/**
 * The "add account" row of SubAccountBindActivity: opens the sub-account sign-in screen, where an
 * account that is not saved here is entered and bound. That screen is started by class name.
 */
public class AddAccountClickListener implements View.OnClickListener
{
	final SubAccountBindActivity activity;

	public AddAccountClickListener(SubAccountBindActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClassName(this.activity, "com.tencent.mobileqq.activity.SubLoginActivity");
		try
		{
			this.activity.startActivity(intent);
		}
		catch (android.content.ActivityNotFoundException e)
		{
			// the sign-in screen is not in this build
		}
	}
}
